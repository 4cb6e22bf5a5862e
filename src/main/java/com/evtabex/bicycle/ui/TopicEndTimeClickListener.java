package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's date and time dialog for the end time (1).
 */
final class TopicEndTimeClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicEndTimeClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showDateTimeDialog(topic, 1);
	}
}
