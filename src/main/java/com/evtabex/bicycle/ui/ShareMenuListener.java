package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareMenuListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ShareMenuListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Each popup item's tag holds its string resource id.
		TopicDetailView.handleMenuItem(fragment, (Integer) view.getTag());
	}
}
