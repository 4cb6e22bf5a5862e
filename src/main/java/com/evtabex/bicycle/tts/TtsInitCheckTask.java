package com.evtabex.bicycle.tts;

import com.evtabex.bicycle.language.LanguageCodes;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.Locale;

/**
 * Runs on the handler after the default system engine reports SUCCESS.
 */
final class TtsInitCheckTask implements Runnable {
	final TtsController controller;

	TtsInitCheckTask(TtsController paramTtsController) {
		this.controller = paramTtsController;
	}

	public final void run() {
		if (this.controller.tts != null) {
			boolean localBoolean = this.controller.tts.areDefaultsEnforced();
			String str1 = this.controller.tts.getDefaultEngine();
			Locale localLocale1 = this.controller.tts.getLanguage();
			String str2 = "defaultEngine = "
					+ this.controller.tts.getDefaultEngine();
			String str3 = "defaultLanguageLocale = "
					+ this.controller.tts.getLanguage();
			String str4 = "enforced = " + this.controller.tts.areDefaultsEnforced();
			// When the engine reports no language, a locale is probed through getDefaultLocale.
			if (localLocale1 == null)
				localLocale1 = controller.getDefaultLocale();
			String str5 = LanguageCodes.toLanguageCode(localLocale1);
			boolean hasLanguageCode = str5 != null;
			// With an empty engine name or no usable locale, the stored engine is started instead.
			if ((str1 != null) && (str1.length() > 0) && (localLocale1 != null)) {
				// store the system defaults when they are enforced or nothing is configured yet
				if (localBoolean) {
					// Under enforced defaults, a locale without a language code clears the stored
					// TTS settings.
					if (hasLanguageCode)
						AppSettings.setTtsSettings(str1, localLocale1, str5);
					else
						AppSettings.resetTtsSettings();
				} else if (AppSettings.isTtsUnconfigured() && hasLanguageCode) {
					AppSettings.setTtsSettings(str1, localLocale1, str5);
				}
				// The running engine is kept only when it is the stored engine. Otherwise
				// createEngine replaces it.
				if ((AppSettings.getTtsEngineName() != null)
						&& (AppSettings.getTtsLocale() != null)
						&& (str1.equals(AppSettings.getTtsEngineName()))) {
					if (localLocale1.equals(AppSettings.getTtsLocale()))
						AppConfig.testMode = true;
					else
						AppConfig.testMode = controller.isLocaleUsable(
								AppSettings.getTtsLocale());
					if (AppConfig.testMode) {
						boolean bool3 = this.controller
								.attachUtteranceListener();
						AppConfig.testMode = bool3;
					}
					this.controller.postTtsEvent();
					return;
				}
				this.controller.createEngine();
				return;
			}
			this.controller.createEngine();
			return;
		}

		// There is no engine, so speech stays off, but the event is still posted.
		AppConfig.testMode = false;
		TtsController localTtsController = this.controller;
		localTtsController.postTtsEvent();
	}
}
