package com.evtabex.bicycle.ui;

import android.view.View;

final class GroupAddClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	GroupAddClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// type 2 picks groups
		fragment.selectContact(2);
	}
}
