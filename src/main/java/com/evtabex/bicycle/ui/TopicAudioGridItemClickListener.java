package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class TopicAudioGridItemClickListener implements AdapterView.OnItemClickListener {
	final PublisherTopic topic;

	TopicAudioGridItemClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		// Only a position whose adapter item is null opens the audio source choice. Clicks on other items
		// are ignored.
		if (topic.friendsAdapter.getItem(position) == null) {
			PublisherTopic.showAudioSourceDialog(topic);
		}
	}
}
