/*
 * Runs after the default system engine initialises and decides whether that engine can serve the
 * saved settings. It may first store the system's engine and locale as the settings. It then
 * either keeps the current engine, sets testMode and posts the TTS event, or hands over to
 * createEngine to build the configured engine.
 */
package com.evtabex.bicycle.tts;

import com.evtabex.bicycle.language.LanguageCodes;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.Locale;

final class TtsInitCheckTask implements Runnable {
	final TtsController controller;

	TtsInitCheckTask(TtsController controller) {
		this.controller = controller;
	}

	public final void run() {
		if (this.controller.tts != null) {
			boolean enforced = this.controller.tts.areDefaultsEnforced();
			String engine = this.controller.tts.getDefaultEngine();
			Locale locale = this.controller.tts.getLanguage();
			String engineMessage = "defaultEngine = "
					+ this.controller.tts.getDefaultEngine();
			String localeMessage = "defaultLanguageLocale = "
					+ this.controller.tts.getLanguage();
			String enforcedMessage = "enforced = " + this.controller.tts.areDefaultsEnforced();
			// With no language from the engine, the first usable locale from getDefaultLocale is
			// taken, which also switches the engine to it.
			if (locale == null)
				locale = controller.getDefaultLocale();
			String languageCode = LanguageCodes.toLanguageCode(locale);
			boolean hasLanguageCode = languageCode != null;
			// A missing engine name or locale skips the settings step and goes straight to
			// createEngine.
			if ((engine != null) && (engine.length() > 0) && (locale != null)) {
				// store the system defaults when they are enforced or nothing is configured yet
				if (enforced) {
					if (hasLanguageCode)
						AppSettings.setTtsSettings(engine, locale, languageCode);
					else
						AppSettings.resetTtsSettings();
				} else if (AppSettings.isTtsUnconfigured() && hasLanguageCode) {
					AppSettings.setTtsSettings(engine, locale, languageCode);
				}
				// The running engine is kept only when it is the saved engine. For example, with
				// saved engine X at locale de and X running at en, setLanguage(de) decides
				// testMode; a different saved engine goes to createEngine.
				if ((AppSettings.getTtsEngineName() != null)
						&& (AppSettings.getTtsLocale() != null)
						&& (engine.equals(AppSettings.getTtsEngineName()))) {
					if (locale.equals(AppSettings.getTtsLocale()))
						AppConfig.testMode = true;
					else
						AppConfig.testMode = controller.isLocaleUsable(
								AppSettings.getTtsLocale());
					if (AppConfig.testMode) {
						AppConfig.testMode = this.controller
								.attachUtteranceListener();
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

		// No engine exists, so speech is marked unusable and the event still goes out.
		AppConfig.testMode = false;
		this.controller.postTtsEvent();
	}
}
