/*
 * Callback the TTS manager invokes after its engine list has been built.
 */
package com.evtabex.bicycle.tts;

public abstract class ReadyListener {
	
	public abstract void onReady ();
}
