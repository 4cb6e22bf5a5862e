/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openGeneralSettings method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class GeneralSettingsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	GeneralSettingsClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openGeneralSettings();
	}
}
