/*
 * Builds the manager's engine list once TTS init completes, then fires the ready listener. The
 * system default engine is added only if its package is absent from a shared cache of packages and
 * at least one probed locale works on it. The EjEngine entry is always added, and the SVOX entry
 * is added unless AppSettings.isQnx() is true. The resulting order is default engine, EjEngine,
 * SVOX.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.tts2.EjEngine;
import com.evtabex.bicycle.tts2.EngineVoiceCache;
import com.evtabex.bicycle.tts2.SvoxEngine;
import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.language.LanguageCodes;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

final class InitSequenceCallback extends TtsCallback {
	
	final TtsManager manager;

	InitSequenceCallback(final TtsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onComplete() {
		
		if (manager.tts != null) {
			String engine = manager.tts.getDefaultEngine();
			if (engine != null) {
				// On first use the shared cache is filled with two package names, and it is kept
				// for later runs.
				if (EngineVoiceCache.voices == null) {
					ArrayList voices = new ArrayList();
					voices.add("com.google.android.tts");
					voices.add("com.svox.classic");
					EngineVoiceCache.voices = voices;
				}
				
				boolean got = false;
				Iterator it = EngineVoiceCache.voices.iterator();
				while(it.hasNext()) {
					if (((String) it.next()).equals(engine)) {
						got = true;
						break;
					}
				}
				// A default engine whose package is in the cache is not added as an entry of its
				// own.
				if (!got) {
					TtsEngine defaultTtsEngine = new TtsEngine(TtsManager.context, engine);				
					boolean result = false;
					
					Iterator<Locale> languageIt = LanguageCodes.getLocales().iterator();		    				
					while (languageIt.hasNext()) {
						Locale locale = languageIt.next();
	    				boolean res = false;
	    				// A locale counts only if both the availability check and setLanguage
	    				// report country-level support. Each probe may change the engine's current
	    				// language.
	    				int check = manager.tts.isLanguageAvailable(locale);
	            		if (check == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || check == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
	            			check = manager.tts.setLanguage(locale);
	            			
	                		if (check == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || 
	                				check == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
	                			res = true;
	                		}
	            		}
	            		
	            		if (res) {
	    	    			String language = LanguageCodes.toLanguageCode(locale);
	    	    			// A locale with no language code is dropped even if the engine speaks
	    	    			// it.
	    	    			if (language != null) {
	    						defaultTtsEngine.addVoice(language, locale);
		    					result = true;
	    	    			}
	    				}		    				
					}
					
					// An engine with no usable voice is left out of the list.
					if (result) {
						defaultTtsEngine.checkInstalled(TtsManager.context, manager.tts.areDefaultsEnforced());
						manager.engines.add(defaultTtsEngine);
					}
				}
			}
		}
		
		// Add baidu
		EjEngine baiduEngine = new EjEngine(TtsManager.context);			
		// Defaults count as not enforced when manager.tts is not set.
		baiduEngine.checkInstalled(TtsManager.context, manager.tts != null && manager.tts.areDefaultsEnforced());
		manager.engines.add(baiduEngine);
					
		// Add SVOX
		if (!AppSettings.isQnx()) {
						
			SvoxEngine voxEngine = new SvoxEngine(TtsManager.context);			
			voxEngine.checkInstalled(TtsManager.context, manager.tts != null && manager.tts.areDefaultsEnforced());
			manager.engines.add(voxEngine);
		}
		  
		// The listener is optional; when it is null, the list is built and nothing is notified.
		if (manager.readyListener != null) {
			manager.readyListener.onReady();
		}
	}
}
