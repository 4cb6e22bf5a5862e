/*
 * Click handler holding a TopicDetailView; each click calls the static noOp and ignores the
 * clicked view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards header clicks to the static TopicDetailView.noOp.
 */
final class HeaderActionListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	HeaderActionListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		TopicDetailView.noOp();
	}
}
