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

/**
 * A TextToSpeech whose speech goes to BNTTSPlayer. The settings and listener setters return
 * SUCCESS and have no other effect.
 */
public final class BaiduTextToSpeech extends TextToSpeech {

	@SuppressWarnings("deprecation")
	public BaiduTextToSpeech(Context paramContext) {
		this(paramContext, null);
	}

    // reports success at once and releases the system engine; speech goes through BNTTSPlayer
    public BaiduTextToSpeech(Context context, OnInitListener listener) {
        super(context, listener);
        // onInit runs inside the constructor, before the caller has a reference to this object.
        if (listener != null)
            listener.onInit(SUCCESS);
        super.shutdown();
    }
	
	private boolean initialized = false;

	/** Told with the utterance id when the player has spoken a text. */
	private UtteranceProgressListener progressListener;

	@SuppressWarnings("unused")
	Locale locale;

	/**
	 * The navi engine is started with Main's instance before the player itself.
	 */
	private void initPlayer() {
		Main localMain = Main.getInstance();
		BicycleApplication.initNaviEngine(localMain, null);
		com.baidu.navisdk.comapi.tts.BNTTSPlayer.initPlayer();
		this.initialized = true;
	}

	public final boolean areDefaultsEnforced() {
		String str = AppSettings.getTtsEngineName();
		// Reports enforced defaults only when the stored engine name is EJ_PACKAGE.
		return str.equals(EjEngine.EJ_PACKAGE);
	}

	public final int isLanguageAvailable(Locale paramLocale) {
		String str = paramLocale.getLanguage();
		// Only the language codes "zh" and "zho" are available. Every other locale gets LANG_NOT_SUPPORTED.
		if (str.equals("zh") || str.equals("zho"))
			return TextToSpeech.LANG_AVAILABLE;
		return TextToSpeech.LANG_NOT_SUPPORTED;
	}

	public final int playSilence(long paramLong, int paramInt,
			HashMap paramHashMap) {
		// Starts the player on first use, and again whenever getTTSState returns 0.
		if ((!this.initialized)
				|| (com.baidu.navisdk.comapi.tts.BNTTSPlayer.getTTSState() == 0))
			initPlayer();
		// Plays a single space, so the requested duration is not used.
		return BNTTSPlayer.playTTSText(" ", paramInt);
	}

	public final int setEngineByPackageName(String paramString) {
		return TextToSpeech.SUCCESS;
	}

	public final int setLanguage(Locale paramLocale) {
		this.locale = paramLocale;
		return TextToSpeech.SUCCESS;
	}

	@Deprecated
	public final int setOnUtteranceCompletedListener(
			OnUtteranceCompletedListener paramOnUtteranceCompletedListener) {
		return TextToSpeech.SUCCESS;
	}

	public final int setOnUtteranceProgressListener(
			UtteranceProgressListener paramUtteranceProgressListener) {
		this.progressListener = paramUtteranceProgressListener;
		return TextToSpeech.SUCCESS;
	}

	/**
	 * Left empty so that a controller shutdown does not stop the player. The constructor has
	 * already released the system engine.
	 */
	public final void shutdown() {
	}

	public final int speak(String paramString, int paramInt,
			HashMap paramHashMap) {
		if ((!this.initialized)
				|| (com.baidu.navisdk.comapi.tts.BNTTSPlayer.getTTSState() == 0))
			initPlayer();
		final String utteranceId = paramHashMap == null ? null
				: (String) paramHashMap.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
		if (progressListener != null && utteranceId != null) {
			final UtteranceProgressListener done = progressListener;
			BNavigatorTTSPlayer.setTTSPlayerListener(new IBNTTSPlayerListener() {
				public void onPlayEnd() {
					done.onDone(utteranceId);
				}
			});
		}
		return BNTTSPlayer.playTTSText(paramString, paramInt);
	}

	public final int stop() {
		BNTTSPlayer.stopTTS();
		return TextToSpeech.SUCCESS;
	}
}
