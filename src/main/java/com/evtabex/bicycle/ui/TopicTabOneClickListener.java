package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that switches the publishing screen to tab 1.
 */
final class TopicTabOneClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicTabOneClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showDateTimeDialog(topic, 1);
	}
}
