package com.evtabex.bicycle.ui;

import android.view.View;

final class PopupMenuClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		activity.showPopupMenu(view);
	}

	PopupMenuClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
