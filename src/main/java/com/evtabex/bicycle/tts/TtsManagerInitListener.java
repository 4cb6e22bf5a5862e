/*
 * Passes the platform init callback to the manager, which holds the callback back until its tts
 * field is assigned.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class TtsManagerInitListener implements TextToSpeech.OnInitListener {
	
	final TtsManager manager;
	private final TtsCallback callback;

	TtsManagerInitListener(final TtsManager manager, final TtsCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onInit(int status) {
				
		manager.runWhenReady(status, callback);
	}
}
