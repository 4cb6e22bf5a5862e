/*
 * Completion hook the manager runs after a TTS engine has initialized.
 */
package com.evtabex.bicycle.tts;

public abstract class TtsCallback {
	
	public abstract void onComplete ();
}
