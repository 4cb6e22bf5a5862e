/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openPersonalProfile method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PersonalProfileClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	PersonalProfileClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openPersonalProfile();
	}
}
