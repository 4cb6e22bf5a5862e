/*
 * Click handler that shows or hides the carpool screen's bottom panel through
 * CarpoolActivity.toggleBottomPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolButtonListener implements
		android.view.View.OnClickListener {
	final CarpoolActivity activity;

	CarpoolButtonListener(CarpoolActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.toggleBottomPanel();
	}
}
