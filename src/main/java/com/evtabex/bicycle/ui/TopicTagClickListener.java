/*
 * On click, starts point selection through selectPoints.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicTagClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicTagClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		topic.selectPoints();
	}
}
