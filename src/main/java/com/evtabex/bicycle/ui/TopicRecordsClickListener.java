/*
 * On click, starts record selection through selectRecords.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicRecordsClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicRecordsClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
	    topic.selectRecords();
	}
}
