/*
 * Click handler that calls openVoiceInstall on the view's engine for the view's voice, passing the
 * settings activity.
 */
package com.evtabex.bicycle.tts;

import android.view.View;

final class VoiceInstallClickListener implements View.OnClickListener {
	
	final TtsInstallView view;

	VoiceInstallClickListener(final TtsInstallView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.engineInfo.openVoiceInstall(view.activity, view.languageInfo);
	}
}
