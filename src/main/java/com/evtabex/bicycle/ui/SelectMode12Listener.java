package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectMode12Listener implements View.OnClickListener {
	final TopicFragment fragment;
	
	SelectMode12Listener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Selects mode 12 in the fragment on every click.
		fragment.selectMode(12);	
	}
}
