/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openNetProfile method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class NetProfileClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	NetProfileClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openNetProfile();
	}
}
