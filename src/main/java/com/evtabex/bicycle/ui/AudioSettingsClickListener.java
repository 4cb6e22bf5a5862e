/*
 * On click, opens the audio settings screen through WorkoutFragment.openAudioSettings, which
 * starts SettingsAudioActivity without a transition animation.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AudioSettingsClickListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	AudioSettingsClickListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.openAudioSettings();
	}
}
