package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	final TopicFragment fragment;
	
	ShareClickListener(final TopicFragment fragment) {
		this.fragment = fragment;	
	}

	public final void onClick(View paramView) {
		// Passes the clicked view itself to fragment.showPage on every click.
		fragment.showPage(paramView);
	}
}
