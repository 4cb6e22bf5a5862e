package com.evtabex.bicycle.ui.views;

import android.view.View;

/**
 * A tap on an EndoListView's footer row fires its footer listener.
 */
final class FooterClickListener implements View.OnClickListener {
	final EndoListView listView;

	FooterClickListener(EndoListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		listView.fireFooterListener();
	}
}
