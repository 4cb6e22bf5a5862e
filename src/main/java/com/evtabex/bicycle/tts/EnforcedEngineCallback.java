/*
 * Runs after a fresh TTS engine is created on Android versions before ICS. If the system enforces
 * a different default engine, it shows a prompt to go to Android settings and disables test and
 * done. Otherwise it hands off to the normal engine check in startInit.
 */
package com.evtabex.bicycle.tts;

import android.view.View;

import com.evtabex.bicycle.R;

final class EnforcedEngineCallback extends TtsCallback {
	
	final TtsInstallView outer;

	EnforcedEngineCallback(final TtsInstallView outer) {
		this.outer = outer;
	}

	@Override
	public final void onComplete() {
		
		outer.progressBar.setVisibility(View.GONE);
		if (outer.ttsManager.isOtherDefaultEngine(outer.engineInfo)) {						
			outer.titleText.setText(R.string.strTtsOtherEngineEnforcedAction);
			outer.titleText.setVisibility(View.VISIBLE);									
			outer.infoText.setText(R.string.strTtsOtherEngineEnforcedInfo);
			outer.infoText.setVisibility(View.VISIBLE);	
			outer.showAndroidSettingsButton();
			
			outer.disableTestButton();
			outer.disableDoneButton();
		} else {
			outer.startInit();
		}
	}
}
