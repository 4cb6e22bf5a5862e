/*
 * Starts SportActivity through the dashboard with request code 0 when the sport button is clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SportButtonClickListener implements View.OnClickListener {

	final WorkoutDashboard owner;
	SportButtonClickListener(WorkoutDashboard dashboard) {
		owner = dashboard;
	}

	@Override
	public final void onClick(View view) {
		owner.startActivityForResult(com.evtabex.bicycle.ui.SportActivity.class, 0);
	}
}
