package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class TopicVideoGridItemClickListener implements AdapterView.OnItemClickListener {
	final PublisherTopic topic;

	TopicVideoGridItemClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		// Only a position whose adapter item is null opens the video source choice. Clicks on other items
		// are ignored.
		if (topic.groupsAdapter.getItem(position) == null) {
			PublisherTopic.showVideoSourceDialog(topic);
		}
	}
}
