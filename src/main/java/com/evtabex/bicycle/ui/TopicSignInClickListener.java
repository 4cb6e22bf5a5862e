/*
 * Forwards every click to the fragment's signIn, ignoring which view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicSignInClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	TopicSignInClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		fragment.signIn();
	}
}
