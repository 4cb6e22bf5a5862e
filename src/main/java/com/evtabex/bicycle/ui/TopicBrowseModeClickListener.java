package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showBrowseModeDialog.
 */
final class TopicBrowseModeClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicBrowseModeClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	public final void onClick(View v) {
		PublisherTopic.showBrowseModeDialog(topic);		
	}
}
