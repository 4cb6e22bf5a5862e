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

/**
 * init starts the default system engine. TtsInitCheckTask then keeps that engine or calls
 * createEngine. AppConfig.testMode is true only when an engine with a usable locale and an
 * utterance listener is ready.
 */
public abstract class TtsController {

	/**
	 * API 14 and later gets ModernTtsController. Older devices get EngineSelectTask.
	 */
	public static TtsController createForDevice() {
		TtsController localTtsController;
		if (Build.VERSION.SDK_INT >= 14)
			localTtsController = new ModernTtsController();
		else
			localTtsController = new EngineSelectTask();
		return localTtsController;
	}

	/**
	 * Posted on every outcome of engine setup, failure included.
	 */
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
	 * Tries the device locale first, then each locale from LanguageCodes, and returns null when
	 * none is usable. Each probe may call setLanguage on the engine.
	 */
	final Locale getDefaultLocale() {
		Locale localLocale1 = new Configuration(this.context.getResources()
				.getConfiguration()).locale;
		if ((localLocale1 != null) && (isLocaleUsable(localLocale1)))
			return localLocale1;
		Iterator<Locale> localIterator = LanguageCodes.getLocales().iterator();
		Locale localLocale2;
		do
			if (!localIterator.hasNext())
				return null;
		while (!isLocaleUsable(localLocale2 = localIterator.next()));
		return localLocale2;
	}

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

	public final int playSilence(long paramLong, int paramInt) {
		// -1 equals TextToSpeech.ERROR and is returned when there is no engine.
		int i = -1;
		if (this.tts != null)
			i = this.tts.playSilence(paramLong, paramInt, null);
		return i;
	}

	public final int speak(String paramString, int paramInt,
			HashMap paramHashMap) {
		int i = -1;
		if (this.tts != null)
			i = this.tts.speak(paramString, paramInt, paramHashMap);
		return i;
	}

	public final int synthesizeToFile(String paramString1,
			HashMap paramHashMap, String paramString2) {
		int i = -1;
		if (this.tts != null)
			i = this.tts.synthesizeToFile(paramString1, paramHashMap,
					paramString2);
		return i;
	}

	/**
	 * The handler must already be set, because the init result is posted to it. Test mode stays
	 * off until the check task turns it on.
	 */
	public final void init(Context paramContext, AudioCoach paramAudioCoach) {
		this.context = paramContext.getApplicationContext();
		this.listener = paramAudioCoach;
		clearCallbacks();
		this.successRunnable = new TtsInitCheckTask(this);
		this.fallbackRunnable = new TtsFallbackTask(this);
		TtsInitListener localTtsInitListener = new TtsInitListener(this);
		AppConfig.testMode = false;
		this.tts = null;
		this.tts = new TextToSpeech(this.context, localTtsInitListener);
	}

	// checks the language is available and switches the engine to it
	protected final boolean isLocaleUsable(Locale paramLocale) {
		// Without an engine this is always false. setLanguage is only tried after both
		// availability checks pass.
		boolean bool = false;
		if (this.tts != null) {
			boolean available = (this.tts.isLanguageAvailable(paramLocale) != TextToSpeech.LANG_MISSING_DATA)
					&& (this.tts.isLanguageAvailable(paramLocale) != TextToSpeech.LANG_NOT_SUPPORTED);
			if (available) {
				int i = this.tts.setLanguage(paramLocale);
				bool = (i != TextToSpeech.LANG_MISSING_DATA) && (i != TextToSpeech.LANG_NOT_SUPPORTED);
			}
		}
		return bool;
	}

	public abstract void createEngine();

	@SuppressLint("NewApi")
	protected final boolean attachUtteranceListener() {
		// Returns true only when the setter returns 0, which is SUCCESS.
		if (!AppConfig.testMode)
			return false;
		if (this.tts == null)
			return false;

		int i;
		// Progress listeners need API 15. Older devices use the completed listener.
		if (Build.VERSION.SDK_INT >= 15) {
			UtteranceListener utteranceListener = new UtteranceListener(this);
			i = this.tts.setOnUtteranceProgressListener(utteranceListener);
		} else {
			LegacyUtteranceListener legacyUtteranceListener = new LegacyUtteranceListener(
					this);
			i = this.tts.setOnUtteranceCompletedListener(legacyUtteranceListener);
		}
		return i == 0;
	}

	public final void shutdownEngine() {
		// Pending runnables are removed first, so an init result that arrives late cannot post for
		// a discarded engine.
		clearCallbacks();
		if (this.tts != null) {
			this.tts.shutdown();
			this.tts = null;
		}
		AppConfig.testMode = false;
	}
}
