package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's date and time dialog for the start time (0).
 */
final class TopicStartTimeClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicStartTimeClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showDateTimeDialog(topic, 0);
	}
}
