/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openLocMap method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class LocMapClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	LocMapClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openLocMap();
	}
}
