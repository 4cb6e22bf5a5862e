/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * openAudioSettings method.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AudioClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	AudioClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.openAudioSettings();
	}
}
