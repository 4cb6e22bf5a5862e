/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's openAbout
 * method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	AboutClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openAbout();
	}
}
