package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Click handler that reloads the friends list on the publishing screen.
 */
final class TopicRefreshClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicRefreshClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		topic.loadFriendsList();
	}
}
