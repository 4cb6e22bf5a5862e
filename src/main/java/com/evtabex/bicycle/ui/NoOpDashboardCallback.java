/*
 * Gives the start/pause controller a state listener that ignores stop notifications.
 */
package com.evtabex.bicycle.ui;

final class NoOpDashboardCallback implements StateListener {
	final WorkoutDashboard owner;
	NoOpDashboardCallback(WorkoutDashboard dashboard) {
		owner = dashboard;
	}
	@Override
	public final void onStopped() {}
}
