/*
 * Each click calls the fragment's showFeeds, ignoring which view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RefreshButtonListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	RefreshButtonListener(final TopicDetailView fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.showFeeds();
	}
}
