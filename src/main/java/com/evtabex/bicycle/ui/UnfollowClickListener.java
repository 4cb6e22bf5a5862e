package com.evtabex.bicycle.ui;

import android.view.View;

final class UnfollowClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	UnfollowClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		fragment.unobserve();
	}
}
