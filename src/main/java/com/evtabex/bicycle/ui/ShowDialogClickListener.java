/*
 * On click, calls the fragment's playMedia with its context and its mediaPanel field, both read at
 * click time.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ShowDialogClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		fragment.playMedia(fragment.getContext(), fragment.mediaPanel);
	}
}
