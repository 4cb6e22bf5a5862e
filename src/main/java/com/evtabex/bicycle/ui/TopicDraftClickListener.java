package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showRoleTypeDialog.
 */
final class TopicDraftClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicDraftClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	public final void onClick(View v) {
		PublisherTopic.showRoleTypeDialog(topic);
	}
}
