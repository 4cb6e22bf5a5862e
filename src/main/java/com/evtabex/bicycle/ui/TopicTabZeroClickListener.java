package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that switches the publishing screen to tab 0.
 */
final class TopicTabZeroClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicTabZeroClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showDateTimeDialog(topic, 0);
	}
}
