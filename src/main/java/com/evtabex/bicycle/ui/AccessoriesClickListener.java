/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openAccessories method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccessoriesClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	AccessoriesClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openAccessories();
	}
}
