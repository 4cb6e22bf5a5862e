/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openDevices method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class DevicesClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	DevicesClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openDevices();
	}
}
