/*
 * On click, starts the topic's schedule selection through selectSchedules.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		topic.selectSchedules();
	}
}
