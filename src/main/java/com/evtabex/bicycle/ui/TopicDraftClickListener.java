package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that saves the entity being edited through saveEntity on the publishing screen.
 */
final class TopicDraftClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicDraftClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	public final void onClick(View v) {
		topic.saveEntity();
	}
}
