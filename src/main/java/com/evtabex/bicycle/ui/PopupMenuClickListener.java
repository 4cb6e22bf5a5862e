/*
 * Click listener that passes this activity and the clicked view to
 * EndoMapActivity.startNavigation.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PopupMenuClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		EndoMapActivity.startNavigation(activity, view);
	}

	PopupMenuClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
