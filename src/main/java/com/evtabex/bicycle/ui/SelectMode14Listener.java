package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectMode14Listener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	SelectMode14Listener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Publishes a topic of type 14 from the fragment on every click.
		fragment.publishTopic(14);	
	}
}
