/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openWorkoutSettings method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	WorkoutClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openWorkoutSettings();
	}
}
