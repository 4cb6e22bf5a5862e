package com.evtabex.bicycle.ui;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener {
	final TopicFragment fragment;
	
	RefreshClickListener3(final TopicFragment fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View view) {
		// Runs the fragment's buyOrExchange on every click.
		fragment.buyOrExchange();
	}
}
