/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openNotificationSettings method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class NotificationSettingsClickListener implements
		View.OnClickListener {
	final SettingsFragment fragment;

	NotificationSettingsClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openNotificationSettings();
	}
}
