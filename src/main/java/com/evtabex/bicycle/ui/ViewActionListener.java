/*
 * Passes the clicked view to the fragment's showPage on every click.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ViewActionListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ViewActionListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		fragment.showPage(view);
	}
}
