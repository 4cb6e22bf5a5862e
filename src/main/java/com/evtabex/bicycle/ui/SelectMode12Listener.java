package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectMode12Listener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	SelectMode12Listener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Publishes a topic of type 12 from the fragment on every click.
		fragment.publishTopic(12);	
	}
}
