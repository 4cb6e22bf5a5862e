package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that shows the media dialog of the publishing screen.
 */
final class TopicActionClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicActionClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	public final void onClick(View v) {
		topic.showMediaDialog();
	}
}
