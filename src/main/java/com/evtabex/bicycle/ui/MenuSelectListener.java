package com.evtabex.bicycle.ui;

import android.view.View;

final class MenuSelectListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	MenuSelectListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Publishes a topic of type 11 from the fragment on every click.
		fragment.publishTopic(11);	
	}
}
