/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * toggleGpsSetting method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class GpsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	GpsClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.toggleGpsSetting();
	}
}
