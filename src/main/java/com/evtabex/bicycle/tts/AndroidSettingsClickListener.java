package com.evtabex.bicycle.tts;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system text-to-speech settings from the install page.
 */
final class AndroidSettingsClickListener implements View.OnClickListener {

	final TtsInstallView installView;

	AndroidSettingsClickListener(TtsInstallView installView) {
		this.installView = installView;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installView.activity.startActivity(intent);
	}
}
