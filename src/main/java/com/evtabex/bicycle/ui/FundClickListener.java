/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's openFund
 * method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FundClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	FundClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openFund();
	}
}
