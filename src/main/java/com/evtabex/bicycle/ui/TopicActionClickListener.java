package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showLocationSourceDialog.
 */
final class TopicActionClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicActionClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	public final void onClick(View v) {
		PublisherTopic.showLocationSourceDialog(topic);
	}
}
