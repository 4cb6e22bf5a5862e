package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showGoalTypeDialog.
 */
final class TopicPreviewClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicPreviewClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showGoalTypeDialog(topic);
	}
}
