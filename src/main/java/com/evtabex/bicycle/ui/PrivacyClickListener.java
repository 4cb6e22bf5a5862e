/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openPrivacy method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	PrivacyClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openPrivacy();
	}
}
