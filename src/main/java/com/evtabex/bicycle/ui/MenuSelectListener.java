package com.evtabex.bicycle.ui;

import android.view.View;

final class MenuSelectListener implements View.OnClickListener {
	final TopicFragment fragment;
	
	MenuSelectListener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Selects mode 11 in the fragment on every click.
		fragment.selectMode(11);	
	}
}
