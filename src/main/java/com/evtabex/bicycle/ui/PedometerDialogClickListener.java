/*
 * Writes the step counter setting chosen in a confirm dialog when that dialog's positive button is
 * pressed.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class PedometerDialogClickListener implements DialogInterface.OnClickListener {

	final WorkoutDashboard owner;
	/**
	 * True when the dialog asks to enable the step counter, false when it asks to disable it.
	 */
	private final boolean enable;

	PedometerDialogClickListener(WorkoutDashboard dashboard, boolean flag) {
		owner = dashboard;
		enable = flag;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		AppSettings.setStepCounterEnabled(enable);
	}
}
