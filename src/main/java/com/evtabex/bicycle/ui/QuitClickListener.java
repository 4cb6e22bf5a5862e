package com.evtabex.bicycle.ui;

import android.view.View;

final class QuitClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	QuitClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		TopicDetailView.exitCurrentUser(fragment);
	}
}
