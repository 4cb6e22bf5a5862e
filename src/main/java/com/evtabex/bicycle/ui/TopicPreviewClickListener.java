package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that previews the entity being edited on the publishing screen.
 */
final class TopicPreviewClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicPreviewClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		topic.previewEntity();
	}
}
