package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectMode14Listener implements View.OnClickListener {
	final TopicFragment fragment;
	
	SelectMode14Listener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Selects mode 14 in the fragment on every click.
		fragment.selectMode(14);	
	}
}
