/*
 * On click, starts track selection through selectTracks.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicSubmitClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicSubmitClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
	    topic.selectTracks();
	}
}
