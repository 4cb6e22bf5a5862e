/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openAccount method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	AccountClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openAccount();
	}
}
