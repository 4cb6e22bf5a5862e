/*
 * On click, publishes the topic through publishTopic.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicSaveClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicSaveClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		topic.publishTopic();
	}
}
