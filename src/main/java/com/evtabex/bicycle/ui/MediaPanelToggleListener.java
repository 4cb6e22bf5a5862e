/*
 * Toggles the topic's attachment panel. Opening it shows only the photo container and hides the
 * audio and video containers, whatever was showing before. Closing it hides the whole panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class MediaPanelToggleListener implements View.OnClickListener {
	final PublisherTopic topic;

	MediaPanelToggleListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
		if (topic.attachmentContainer.getVisibility() == View.GONE) {
			topic.attachmentContainer.setVisibility(View.VISIBLE);
			topic.findViewById(R.id.photo_container).setVisibility(View.VISIBLE);	
			topic.findViewById(R.id.audio_container).setVisibility(View.GONE);
			topic.findViewById(R.id.video_container).setVisibility(View.GONE);
		}
		else {
			topic.attachmentContainer.setVisibility(View.GONE);
		}
	}
}
