package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showBrowseModeDialog.
 */
final class TopicActionClickListener2 implements View.OnClickListener {
	final PublisherTopic topic;

	TopicActionClickListener2(PublisherTopic topic) {
		this.topic  = topic;
	}

	public final void onClick(View v) {
		PublisherTopic.showBrowseModeDialog(topic);		
	}
}
