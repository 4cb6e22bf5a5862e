package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that opens the publishing screen's showSportTypeDialog.
 */
final class TopicPublishClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicPublishClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		PublisherTopic.showSportTypeDialog(topic);
	}
}
