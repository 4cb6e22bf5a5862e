/*
 * Click handler that speaks the test phrase for the view's voice through the view's TTS manager.
 */
package com.evtabex.bicycle.tts;

import android.view.View;

import com.evtabex.bicycle.language.LanguageCodes;

final class TestVoiceClickListener implements View.OnClickListener {
	
	final TtsInstallView view;

	TestVoiceClickListener(final TtsInstallView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {				
		// spawn test speech					
		String language = LanguageCodes.toLanguageCode(view.languageInfo.locale);
			
		// A locale with no language code produces no speech.
		if (language != null) {
			view.ttsManager.speakTest(language);
		}
	}
}
