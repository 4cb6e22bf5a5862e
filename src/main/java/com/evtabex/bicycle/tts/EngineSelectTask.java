/*
 * Selects the speech engine named in app settings and records in AppConfig.testMode whether it
 * ended up usable. In every case it then posts a TTS event.
 */
package com.evtabex.bicycle.tts;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.tts2.EjEngine;
import com.evtabex.bicycle.language.PackageChecker;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.Locale;

public final class EngineSelectTask extends TtsController {
	
	private Locale locale;
	
	EngineSelectTask() {
		handler = new Handler ();
	}
	
	@Override
	public final void createEngine () {
		
		String engine;
		
		engine = AppSettings.getTtsEngineName();
		locale = AppSettings.getTtsLocale();	
							
		if (engine == null || engine.length() == 0)	{
			AppConfig.testMode = false;
			// trigger callbacks
			postTtsEvent();
		} else {	
			// The EjEngine package gets its own BaiduTextToSpeech and sets test mode with no
			// locale check.
			if(engine.equals(EjEngine.EJ_PACKAGE)) {
				tts = new BaiduTextToSpeech(context);
				AppConfig.testMode = true;
			} else {
				if (PackageChecker.isInstalled(context, engine)) {
					
					if (tts.setEngineByPackageName(engine) == TextToSpeech.SUCCESS) {
			    		// This is an assignment inside the condition: testMode takes the locale
			    		// check's result, then is overwritten by whether the utterance listener
			    		// attached. A missing package or a failed engine switch leaves testMode at
			    		// its prior value.
			    		if (AppConfig.testMode = isLocaleUsable(locale)) {
			    			
											// attach listener for speak completion
			    			AppConfig.testMode = attachUtteranceListener();
			    		}
			    	}
				}
			}			
			postTtsEvent();
		}	
	}	

}
