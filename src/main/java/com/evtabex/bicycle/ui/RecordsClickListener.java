/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openRecords method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RecordsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	RecordsClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openRecords();
	}
}
