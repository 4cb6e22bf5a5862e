/*
 * Forwards the clicked view itself to the fragment's showPage as its argument.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	ShareClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View paramView) {
		fragment.showPage(paramView);
	}
}
