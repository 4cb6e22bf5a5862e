/*
 * Puts the Baidu navigation SDK's TTS player behind the Android TextToSpeech API, so the
 * controllers can hold it like any other engine. After construction, speak and playSilence start
 * the Baidu player when it has not yet been started or its state reads 0, then queue text on it. A
 * progress listener registered here gets onDone with the utterance id when the player reports the
 * end of playback. Engine selection, language and completion-listener calls only return SUCCESS or
 * store their argument.
 */
package com.evtabex.bicycle.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.tts2.EjEngine;
import com.evtabex.bicycle.ui.Main;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.HashMap;
import java.util.Locale;

public final class BaiduTextToSpeech extends TextToSpeech {

	@SuppressWarnings("deprecation")
	public BaiduTextToSpeech(Context context) {
		// Passes a null listener, so no init callback is made.
		this(context, null);
	}

    // reports success at once and releases the system engine; speech goes through BNTTSPlayer
    public BaiduTextToSpeech(Context context, OnInitListener listener) {
        super(context, listener);
        if (listener != null)
            listener.onInit(SUCCESS);
        super.shutdown();
    }
	
	/**
	 * Set by initPlayer. speak and playSilence check it together with the player state, so a
	 * player that reports state 0 is started again.
	 */
	private boolean initialized = false;

	/** Told with the utterance id when the player has spoken a text. */
	private UtteranceProgressListener progressListener;

	@SuppressWarnings("unused")
	Locale locale;

	private void initPlayer() {
		// The navigation engine is initialised, with the Main instance as context, before the TTS
		// player itself.
		BicycleApplication.initNaviEngine(Main.getInstance(), null);
		com.baidu.navisdk.comapi.tts.BNTTSPlayer.initPlayer();
		this.initialized = true;
	}

	public final boolean areDefaultsEnforced() {
		// Reports enforced defaults only when the configured engine name equals the EJ package.
		// TtsInitCheckTask then stores the running engine and its locale as the settings.
		return AppSettings.getTtsEngineName().equals(EjEngine.EJ_PACKAGE);
	}

	public final int isLanguageAvailable(Locale locale) {
		String language = locale.getLanguage();
		// Only the language codes "zh" and "zho" are available. Every other locale gets LANG_NOT_SUPPORTED.
		if (language.equals("zh") || language.equals("zho"))
			return TextToSpeech.LANG_AVAILABLE;
		return TextToSpeech.LANG_NOT_SUPPORTED;
	}

	public final int playSilence(long durationMs, int queueMode,
			HashMap params) {
		if ((!this.initialized)
				|| (com.baidu.navisdk.comapi.tts.BNTTSPlayer.getTTSState() == 0))
			initPlayer();
		// A single space is queued in place of silence; durationMs is not passed on. The result is
		// the player's own return value.
		return BNTTSPlayer.playTTSText(" ", queueMode);
	}

	public final int setEngineByPackageName(String enginePackageName) {
		// Always reports SUCCESS; speech keeps going through the Baidu player whatever package is
		// named.
		return TextToSpeech.SUCCESS;
	}

	public final int setLanguage(Locale locale) {
		// The locale is only stored; it does not change what the player speaks.
		this.locale = locale;
		return TextToSpeech.SUCCESS;
	}

	@Deprecated
	public final int setOnUtteranceCompletedListener(
			OnUtteranceCompletedListener listener) {
		return TextToSpeech.SUCCESS;
	}

	public final int setOnUtteranceProgressListener(
			UtteranceProgressListener listener) {
		this.progressListener = listener;
		return TextToSpeech.SUCCESS;
	}

	/**
	 * Left empty, so TtsController.shutdownEngine closes nothing here; the system engine was
	 * already shut down in the constructor.
	 */
	public final void shutdown() {
	}

	public final int speak(String text, int queueMode,
			HashMap params) {
		if ((!this.initialized)
				|| (com.baidu.navisdk.comapi.tts.BNTTSPlayer.getTTSState() == 0))
			initPlayer();
		final String utteranceId = params == null ? null
				: (String) params.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
		// A new player listener bound to this call's utterance id is set only when both a progress
		// listener and an id are present.
		if (progressListener != null && utteranceId != null) {
			final UtteranceProgressListener done = progressListener;
			BNavigatorTTSPlayer.setTTSPlayerListener(new IBNTTSPlayerListener() {
				public void onPlayEnd() {
					done.onDone(utteranceId);
				}
			});
		}
		return BNTTSPlayer.playTTSText(text, queueMode);
	}

	public final int stop() {
		BNTTSPlayer.stopTTS();
		return TextToSpeech.SUCCESS;
	}
}
