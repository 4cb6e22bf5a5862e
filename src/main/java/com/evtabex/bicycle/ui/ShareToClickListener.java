package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareToClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ShareToClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		TopicDetailView.showShareMenu(fragment, view);
	}
}
