package com.evtabex.bicycle.ui.views;

import android.view.View;

/**
 * A tap on an EndoListView's header row fires its header listener.
 */
final class HeaderClickListener implements View.OnClickListener {
	final EndoListView listView;

	HeaderClickListener(EndoListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		listView.fireHeaderListener();
	}
}
