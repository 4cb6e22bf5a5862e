/*
 * Starts MotivationActivity through the dashboard with request code 9 when the motivation button
 * is clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MotivationButtonClickListener implements View.OnClickListener {

	final WorkoutDashboard owner;
	MotivationButtonClickListener(WorkoutDashboard dashboard) {
		owner = dashboard;
	}

	@Override
	public final void onClick(View view) {
		owner.startActivityForResult(com.evtabex.bicycle.ui.MotivationActivity.class, 9);
	}
}
