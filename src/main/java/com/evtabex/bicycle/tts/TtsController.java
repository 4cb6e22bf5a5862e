/*
 * Base for the app's speech engine holders. It keeps one TextToSpeech instance, the audio coach
 * told about finished utterances, and a handler on which init results run. init builds a system
 * default engine whose listener posts successRunnable or fallbackRunnable; subclasses build the
 * configured engine in createEngine. AppConfig.testMode is the shared flag saying speech is
 * usable, and the init paths end by posting the TTS event through WorkoutService. speak,
 * playSilence and synthesizeToFile return TextToSpeech.ERROR while no engine exists.
 */
package com.evtabex.bicycle.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.audiocoach.AudioCoach;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.language.LanguageCodes;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public abstract class TtsController {

	/**
	 * API level 14 and later get ModernTtsController; earlier levels get EngineSelectTask.
	 */
	public static TtsController createForDevice() {
		TtsController controller;
		if (Build.VERSION.SDK_INT >= 14)
			controller = new ModernTtsController();
		else
			controller = new EngineSelectTask();
		return controller;
	}

	protected static void postTtsEvent() {
		WorkoutService.dispatchEvent(new EndoEvent(73));
	}

	public static String STREAM_TYPE_KEY = "streamType";
	public static String UTTERANCE_ID_KEY = "utteranceId";
	public static int DEFAULT_STREAM = 1;
	public static int NO_STREAM = 0;

	protected Context context;
	protected Runnable fallbackRunnable = null;
	protected AudioCoach listener = null;
	protected Handler handler;
	protected Runnable successRunnable = null;
	protected TextToSpeech tts;

	/**
	 * Tries the device configuration locale first, then each locale from
	 * LanguageCodes.getLocales() in order. isLocaleUsable also switches the engine, so the engine
	 * is left on the returned locale. Returns null when no engine exists or no locale passes.
	 */
	final Locale getDefaultLocale() {
		Locale deviceLocale = new Configuration(this.context.getResources()
				.getConfiguration()).locale;
		if ((deviceLocale != null) && (isLocaleUsable(deviceLocale)))
			return deviceLocale;
		Iterator<Locale> locales = LanguageCodes.getLocales().iterator();
		Locale locale;
		do
			if (!locales.hasNext())
				return null;
		while (!isLocaleUsable(locale = locales.next()));
		return locale;
	}

	/**
	 * Removes tasks already posted but not yet run, and nulls both fields before init or
	 * createEngine assigns new ones.
	 */
	private void clearCallbacks() {
		if (this.successRunnable != null) {
			this.handler.removeCallbacks(this.successRunnable);
			this.successRunnable = null;
		}
		if (this.fallbackRunnable != null) {
			this.handler.removeCallbacks(this.fallbackRunnable);
			this.fallbackRunnable = null;
		}
	}

	public final int playSilence(long durationMs, int queueMode) {
		// TextToSpeech.ERROR is returned when there is no engine.
		int result = TextToSpeech.ERROR;
		if (this.tts != null)
			result = this.tts.playSilence(durationMs, queueMode, null);
		return result;
	}

	public final int speak(String text, int queueMode,
			HashMap params) {
		// Returns ERROR without an engine, otherwise whatever the engine returns for the text and
		// params.
		int result = TextToSpeech.ERROR;
		if (this.tts != null)
			result = this.tts.speak(text, queueMode, params);
		return result;
	}

	public final int synthesizeToFile(String text,
			HashMap params, String filename) {
		int result = TextToSpeech.ERROR;
		if (this.tts != null)
			result = this.tts.synthesizeToFile(text, params,
					filename);
		return result;
	}

	public final void init(Context context, AudioCoach listener) {
		// The application context is kept rather than the caller's context.
		this.context = context.getApplicationContext();
		this.listener = listener;
		clearCallbacks();
		this.successRunnable = new TtsInitCheckTask(this);
		this.fallbackRunnable = new TtsFallbackTask(this);
		TtsInitListener initListener = new TtsInitListener(this);
		// Speech counts as unusable until one of the init tasks decides otherwise.
		AppConfig.testMode = false;
		this.tts = null;
		// Uses the system default engine. TtsInitCheckTask then decides whether it matches the
		// saved engine or createEngine must build another.
		this.tts = new TextToSpeech(this.context, initListener);
	}

	// checks the language is available and switches the engine to it
	protected final boolean isLocaleUsable(Locale locale) {
		boolean usable = false;
		if (this.tts != null) {
			// A locale passes only if neither isLanguageAvailable nor setLanguage returns
			// LANG_MISSING_DATA or LANG_NOT_SUPPORTED. For example, BaiduTextToSpeech returns
			// LANG_AVAILABLE for zh and SUCCESS from setLanguage, so zh passes, while en gets
			// LANG_NOT_SUPPORTED and fails.
			boolean available = (this.tts.isLanguageAvailable(locale) != TextToSpeech.LANG_MISSING_DATA)
					&& (this.tts.isLanguageAvailable(locale) != TextToSpeech.LANG_NOT_SUPPORTED);
			if (available) {
				int result = this.tts.setLanguage(locale);
				usable = (result != TextToSpeech.LANG_MISSING_DATA) && (result != TextToSpeech.LANG_NOT_SUPPORTED);
			}
		}
		return usable;
	}

	public abstract void createEngine();

	@SuppressLint("NewApi")
	protected final boolean attachUtteranceListener() {
		// Returns false unless speech is already marked usable, so callers set testMode first and
		// then overwrite it with this result.
		if (!AppConfig.testMode)
			return false;
		if (this.tts == null)
			return false;

		int i;
		// API 15 and later use an UtteranceProgressListener; older levels use the completion
		// listener. Both pause the coach when its current text finishes.
		if (Build.VERSION.SDK_INT >= 15) {
			UtteranceListener utteranceListener = new UtteranceListener(this);
			i = this.tts.setOnUtteranceProgressListener(utteranceListener);
		} else {
			LegacyUtteranceListener legacyUtteranceListener = new LegacyUtteranceListener(
					this);
			i = this.tts.setOnUtteranceCompletedListener(legacyUtteranceListener);
		}
		// True only when the engine returned 0, the value of TextToSpeech.SUCCESS.
		return i == 0;
	}

	/**
	 * With no engine, only the tasks are cleared and testMode reset.
	 */
	public final void shutdownEngine() {
		clearCallbacks();
		if (this.tts != null) {
			this.tts.shutdown();
			this.tts = null;
		}
		AppConfig.testMode = false;
	}
}
