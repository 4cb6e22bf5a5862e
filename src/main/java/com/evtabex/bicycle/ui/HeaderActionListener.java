package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards header clicks to the static TopicFragment.onHeaderAction.
 */
final class HeaderActionListener implements View.OnClickListener {
	final TopicFragment fragment;
	
	HeaderActionListener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		TopicFragment.onHeaderAction();
	}
}
