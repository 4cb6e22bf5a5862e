package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showPhotoSourceDialog.
 */
final class TopicRefreshClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicRefreshClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showPhotoSourceDialog(topic);
	}
}
