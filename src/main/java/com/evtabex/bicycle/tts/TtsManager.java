/*
 * Owns one Android TextToSpeech instance and answers questions about engines, locales and voices
 * for the settings screens. After create, the caller either calls initialize, which builds the
 * engine list through InitSequenceCallback, or starts an engine with its own callback through
 * createTts or speakWithCallback. The callback runs only once the engine's init has fired and the
 * tts field is set. The methods that use tts return false or do nothing once tts is null.
 */
package com.evtabex.bicycle.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.language.PackageChecker;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.voice.VoiceText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public abstract class TtsManager {

	protected ArrayList engines;
	protected ReadyListener readyListener;
	protected TextToSpeech tts = null;
	boolean pending;
	int pendingStatus;
	/**
	 * Context and instance are static, so each create call overwrites both for every user of the
	 * class.
	 */
	protected static Context context;
	private static TtsManager instance = null;
	
	public static TtsManager create(Context context) {
		
		TtsManager.context = context;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			instance = new ModernEngineInit();
		} else {
			instance = new LegacyEngineInit();
		}
		
		return instance;
	}
	
	/**
	 * Handles init that arrives before the constructor has returned. Example: onInit fires inside
	 * new TextToSpeech while tts is still null, so pending is set and the status stored. createTts
	 * then sees pending and calls back in with tts assigned, and the callback runs. An onInit that
	 * fires later runs the callback at once.
	 */
	void runWhenReady (int status, TtsCallback onInit) {
		
		if (tts == null && !pending) {
			// wait for it
			pending = true;
			pendingStatus = status;
		} else {
			// run now
			onInit.onComplete();
		}
	}
	
	/**
	 * Needs create to have set the static context first.
	 */
	public static boolean isLangPackInstalled(VoiceEntry voice) {
		
		return PackageChecker.isInstalled(context, "com.svox.classic.langpack." + voice.description);
	}
	
	public final ArrayList getEngines () {
		
		return engines;
	}
	
	public final void initialize (ReadyListener onReady) {	
		
		this.readyListener = onReady;
    	engines = new ArrayList();
    	TtsCallback onInit = new InitSequenceCallback(this);
    	createTts(onInit);    	
    }
	
	public final void createTts(TtsCallback onInit) {
		
		TextToSpeech.OnInitListener listener = new TtsManagerInitListener(this, onInit);
		
		// pending is cleared before construction so that an init firing during the constructor is
		// caught.
		pending = false;
		tts = new TextToSpeech(context, listener);
		
		if (pending) {			
			runWhenReady(pendingStatus, onInit);
		}		
	}
	
	public final void speakTest(String language) {
		
		if (tts != null) {
			VoiceText.getInstance();
		    String testspeech = VoiceText.getTestSpeech(language);
		    String value = "testSpeak: " + testspeech;
		    HashMap myHashRender = new HashMap< String, String>();
		    myHashRender.put(TtsController.UTTERANCE_ID_KEY, testspeech);
		    myHashRender.put(TtsController.STREAM_TYPE_KEY, String.valueOf(AudioManager.STREAM_MUSIC));

		    // An empty utterance goes first with NO_STREAM. The test phrase follows and uses
		    // itself as the utterance id and the music stream as its stream type.
		    tts.speak("", TtsController.NO_STREAM, null);
		    tts.speak(testspeech, TtsController.DEFAULT_STREAM, myHashRender);
		}	
	}
	
	public abstract void speakWithCallback(String packageName, TtsCallback callback);
	
	
	public final boolean isOtherDefaultEngine(TtsEngine engine) {
		
		return tts != null && tts.areDefaultsEnforced() && tts.getDefaultEngine() != null && !tts.getDefaultEngine().equals(engine.getPackageName());
	}

	/**
	 * Example: LANG_AVAILABLE from isLanguageAvailable gives false. A country-level answer
	 * followed by LANG_AVAILABLE from setLanguage gives true and leaves that locale set.
	 */
	public final boolean isVoiceUsable(VoiceEntry voiceInfo) {
		
		boolean usable = false;
		
		if (tts != null) {
			int result = tts.isLanguageAvailable(voiceInfo.locale);
			if (result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
				result = tts.setLanguage(voiceInfo.locale);
				
				if (result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || 
						result == TextToSpeech.LANG_COUNTRY_AVAILABLE || 
						result == TextToSpeech.LANG_AVAILABLE) {
					usable = true;
				}
			}
		}
		
		return usable;
	}
	
	/**
	 * True only if the engine rejects neither the given locale nor any of the three fixed locales.
	 */
	public final boolean isLocaleSupported (Locale locale) {
	
		boolean supported = false;
		supported = (tts != null && 
				tts.isLanguageAvailable(locale) != TextToSpeech.LANG_NOT_SUPPORTED &&
				tts.isLanguageAvailable(new Locale("ces", "CZE")) != TextToSpeech.LANG_NOT_SUPPORTED &&
				tts.isLanguageAvailable(new Locale("dan", "DNK")) != TextToSpeech.LANG_NOT_SUPPORTED &&
				tts.isLanguageAvailable(new Locale("jpn", "JPN")) != TextToSpeech.LANG_NOT_SUPPORTED);
		
		return supported;
	}
	
	public final void shutdown() {
		if (tts != null) {
			tts.shutdown();
			// With the field cleared, the tts-based methods do nothing afterwards.
			tts = null;
		}
	}

	public final void setLanguage(VoiceEntry voiceInfo) {
		
		if (tts != null) {
			tts.setLanguage(voiceInfo.locale);
		}
	}
}
