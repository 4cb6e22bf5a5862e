package com.evtabex.bicycle.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final TopicFragment fragment;
	
	ConfirmClickListener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		// Runs the fragment's buyOrExchange on every click.
		fragment.buyOrExchange();
	}
}
