package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that publishes the entity being edited on the publishing screen.
 */
final class TopicPublishClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicPublishClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		topic.publishEntity();
	}
}
