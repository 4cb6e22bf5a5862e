/*
 * Picks which screen the install view shows once its TTS engine has started. It reads the engine's
 * installing and ready state and asks the manager about locale support, voice usability and an
 * optional lang pack. Each leaf does one of two things. It either sets the language and enables
 * test and done, or it shows a title, an info text and one action button (Android settings or
 * voice install) while test and done stay visible but disabled. Every branch sets the title, the
 * info text and all three buttons, so nothing from an earlier pass stays on screen.
 */
package com.evtabex.bicycle.tts;

import android.view.View;

import com.evtabex.bicycle.R;

final class EngineCheckCallback extends TtsCallback {
	
	final TtsInstallView outer;

	EngineCheckCallback(final TtsInstallView outer) {
		this.outer = outer;
	}

	@Override
	public final void onComplete() {
		
		// set layout state machine
		outer.progressBar.setVisibility(View.GONE);			
		// The spinner from showLoading is hidden before any branch runs. The first split is on
		// whether the engine reports installing; only that side checks locale support before
		// anything else.
		if (outer.engineInfo.isInstalling()) {			
			// isLocaleSupported also requires three fixed locales to be known to the engine, so
			// support for the target locale alone is not enough.
			if (outer.ttsManager.isLocaleSupported(outer.languageInfo.locale)) {
				// A ready engine is judged by whether the voice can actually be set. Otherwise the
				// lang-pack check decides.
				if (outer.engineInfo.isReady()) {
					// isVoiceUsable already calls setLanguage as a side effect. It needs
					// country-level availability first, so a language-only match fails here.
					if (outer.ttsManager.isVoiceUsable(outer.languageInfo)) {
						// The language is set before the test button is enabled because
						// TestVoiceClickListener speaks through the same engine without choosing a
						// locale itself.
						outer.ttsManager.setLanguage(outer.languageInfo);	
						outer.titleText.setText(R.string.strTtsTestAndSelectVoiceTitle);
						outer.titleText.setVisibility(View.VISIBLE);
						outer.infoText.setText(R.string.strTtsTestAndSelectVoiceInfo);
						outer.infoText.setVisibility(View.VISIBLE);	
						outer.actionButton.setVisibility(View.GONE);						
						outer.testButton.setVisibility(View.VISIBLE);
						outer.testButton.setEnabled(true);
						outer.testButton.setClickable(true);
						// New listener instances are attached on each pass; each one keeps the
						// view and reads its fields at click time.
						outer.testButton.setOnClickListener(new TestVoiceClickListener(outer));
						outer.doneButton.setVisibility(View.VISIBLE);				
						outer.doneButton.setEnabled(true);
						outer.doneButton.setClickable(true);
						outer.doneButton.setOnClickListener(new DoneClickListener(outer));
					} else {								
						// Unusable voice: the user is sent to Android settings, and test and done
						// stay greyed out.
						outer.titleText.setText(R.string.strTtsInstallPicoVoiceAction);
						outer.titleText.setVisibility(View.VISIBLE);
						outer.infoText.setText(R.string.strTtsInstallPicoVoiceInfo);
						outer.infoText.setVisibility(View.VISIBLE);									
						outer.showAndroidSettingsButton();
						
						outer.disableTestButton();
						outer.disableDoneButton();
					}			
				} else if (outer.engineInfo.isInstalling()) {
					// check optional lang pak
					if (outer.ttsManager.isLangPackInstalled(outer.languageInfo)) {
						// The lang pack is found as an installed package named from a fixed prefix
						// plus the voice description. If it is present, the ready layout is shown.
						outer.ttsManager.setLanguage(outer.languageInfo);						
						outer.titleText.setText(R.string.strTtsTestAndSelectVoiceTitle);
						outer.titleText.setVisibility(View.VISIBLE);
						outer.infoText.setText(R.string.strTtsTestAndSelectVoiceInfo);
						outer.infoText.setVisibility(View.VISIBLE);
						outer.actionButton.setVisibility(View.GONE);						
						outer.testButton.setVisibility(View.VISIBLE);
						outer.testButton.setEnabled(true);
						outer.testButton.setClickable(true);
						outer.testButton.setOnClickListener(new TestVoiceClickListener(outer));
						outer.doneButton.setVisibility(View.VISIBLE);				
						outer.doneButton.setEnabled(true);
						outer.doneButton.setClickable(true);
						outer.doneButton.setOnClickListener(new DoneClickListener(outer));
					} else {
						// No lang pack: the action button becomes a voice-install button that
						// calls openVoiceInstall on the engine for this voice.
						outer.titleText.setText(R.string.strTtsInstallSvoxVoiceAction);
						outer.titleText.setVisibility(View.VISIBLE);
						outer.infoText.setText(R.string.strTtsInstallSvoxVoiceInfo);
						outer.infoText.setVisibility(View.VISIBLE);									
						outer.actionButton.setText(outer.activity.getResources().getString(R.string.strTtsInstallSvoxVoiceBtn));
						outer.actionButton.setVisibility(View.VISIBLE);
						outer.actionButton.setEnabled(true);
						outer.actionButton.setClickable(true);
						outer.actionButton.setOnClickListener(new VoiceInstallClickListener(outer));
						
						outer.disableTestButton();
						outer.disableDoneButton();
					}
				} else {
					// Fallback when neither the ready test nor the installing test matched: the
					// language is set and the ready layout shown with no further checks.
					outer.ttsManager.setLanguage(outer.languageInfo);
					outer.titleText.setText(R.string.strTtsTestAndSelectVoiceTitle);
					outer.titleText.setVisibility(View.VISIBLE);
					outer.infoText.setText(R.string.strTtsTestAndSelectVoiceInfo);
					outer.infoText.setVisibility(View.VISIBLE);
					outer.actionButton.setVisibility(View.GONE);						
					outer.testButton.setVisibility(View.VISIBLE);
					outer.testButton.setEnabled(true);
					outer.testButton.setClickable(true);
					outer.testButton.setOnClickListener(new TestVoiceClickListener(outer));
					outer.doneButton.setVisibility(View.VISIBLE);				
					outer.doneButton.setEnabled(true);
					outer.doneButton.setClickable(true);
					outer.doneButton.setOnClickListener(new DoneClickListener(outer));
				} 
			} else {
				// Unsupported locale: the engine is treated as not active and only the Android
				// settings button is offered.
				outer.titleText.setText(R.string.strTtsEngineNotActiveAction);
				outer.titleText.setVisibility(View.VISIBLE);									
				outer.infoText.setText(R.string.strTtsSvoxEngineNotActiveInfo);
				outer.infoText.setVisibility(View.VISIBLE);		
				outer.showAndroidSettingsButton();
				
				outer.disableTestButton();
				outer.disableDoneButton();
			}							
		} else {
			// Engines that are not installing skip the locale-support check and go straight to the
			// ready and installing tests.
			if (outer.engineInfo.isReady()) {
				if (outer.ttsManager.isVoiceUsable(outer.languageInfo)) {
					outer.ttsManager.setLanguage(outer.languageInfo);
					outer.titleText.setText(R.string.strTtsTestAndSelectVoiceTitle);
					outer.titleText.setVisibility(View.VISIBLE);
					outer.infoText.setText(R.string.strTtsTestAndSelectVoiceInfo);
					outer.infoText.setVisibility(View.VISIBLE);
					outer.actionButton.setVisibility(View.GONE);						
					outer.testButton.setVisibility(View.VISIBLE);
					outer.testButton.setEnabled(true);
					outer.testButton.setClickable(true);
					outer.testButton.setOnClickListener(new TestVoiceClickListener(outer));						
					outer.doneButton.setVisibility(View.VISIBLE);				
					outer.doneButton.setEnabled(true);
					outer.doneButton.setClickable(true);
					outer.doneButton.setOnClickListener(new DoneClickListener(outer));
				} else { // voice not installed
					// Same Android-settings prompt as for an unusable voice on the installing
					// side.
					outer.titleText.setText(R.string.strTtsInstallPicoVoiceAction);
					outer.titleText.setVisibility(View.VISIBLE);
					outer.infoText.setText(R.string.strTtsInstallPicoVoiceInfo);
					outer.infoText.setVisibility(View.VISIBLE);									
					outer.showAndroidSettingsButton();
					
					outer.disableTestButton();
					outer.disableDoneButton();
				}
			} else if (outer.engineInfo.isInstalling()) {
				// check optional lang pak
				if (outer.ttsManager.isLangPackInstalled(outer.languageInfo)) {
					outer.ttsManager.setLanguage(outer.languageInfo);
					outer.titleText.setText(R.string.strTtsTestAndSelectVoiceTitle);
					outer.titleText.setVisibility(View.VISIBLE);
					outer.infoText.setText(R.string.strTtsTestAndSelectVoiceInfo);
					outer.infoText.setVisibility(View.VISIBLE);
					outer.actionButton.setVisibility(View.GONE);						
					outer.testButton.setVisibility(View.VISIBLE);
					outer.testButton.setEnabled(true);
					outer.testButton.setClickable(true);
					outer.testButton.setOnClickListener(new TestVoiceClickListener(outer));						
					outer.doneButton.setVisibility(View.VISIBLE);				
					outer.doneButton.setEnabled(true);
					outer.doneButton.setClickable(true);
					outer.doneButton.setOnClickListener(new DoneClickListener(outer));
				} else {
					// A missing lang pack leads to the voice-install action, with test and done
					// disabled.
					outer.titleText.setText(R.string.strTtsInstallSvoxVoiceAction);
					outer.titleText.setVisibility(View.VISIBLE);
					outer.infoText.setText(R.string.strTtsInstallSvoxVoiceInfo);
					outer.infoText.setVisibility(View.VISIBLE);									
					// voice data not installed
					outer.actionButton.setText(outer.activity.getResources().getString(R.string.strTtsInstallSvoxVoiceBtn));
					outer.actionButton.setVisibility(View.VISIBLE);
					outer.actionButton.setEnabled(true);
					outer.actionButton.setClickable(true);
					outer.actionButton.setOnClickListener(new VoiceInstallClickListener(outer));
					
					outer.disableTestButton();
					outer.disableDoneButton();
				}
			} else {
				// default voice
				outer.ttsManager.setLanguage(outer.languageInfo);
				// Engine neither ready nor installing: the default voice is used with no
				// availability check before test and done are enabled.
				outer.titleText.setText(R.string.strTtsTestAndSelectVoiceTitle);
				outer.titleText.setVisibility(View.VISIBLE);
				outer.infoText.setText(R.string.strTtsTestAndSelectVoiceInfo);
				outer.infoText.setVisibility(View.VISIBLE);
				outer.actionButton.setVisibility(View.GONE);						
				outer.testButton.setVisibility(View.VISIBLE);
				outer.testButton.setEnabled(true);
				outer.testButton.setClickable(true);
				outer.testButton.setOnClickListener(new TestVoiceClickListener(outer));						
				outer.doneButton.setVisibility(View.VISIBLE);				
				outer.doneButton.setEnabled(true);
				outer.doneButton.setClickable(true);
				outer.doneButton.setOnClickListener(new DoneClickListener(outer));
			}
		}
	}
}
