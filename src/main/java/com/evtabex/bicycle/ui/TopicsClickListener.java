/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openTopics method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	TopicsClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openTopics();
	}
}
