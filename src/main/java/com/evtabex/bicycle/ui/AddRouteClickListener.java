package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddRouteClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	AddRouteClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		TopicDetailView.handleMenuItem(fragment, R.string.strMenuAddRoute);
	}
}
