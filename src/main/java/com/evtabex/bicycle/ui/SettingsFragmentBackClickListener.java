/*
 * Click handler that forwards every click to the hosting activity's onBackPressed, so the back
 * icon behaves like the system back key.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsFragmentBackClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SettingsFragmentBackClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getSherlockActivity().onBackPressed();
	}
}
