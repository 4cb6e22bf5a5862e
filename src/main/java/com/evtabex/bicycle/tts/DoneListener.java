/*
 * Callback that the install view's done button invokes through DoneClickListener.
 */
package com.evtabex.bicycle.tts;

public abstract class DoneListener {
	
	public abstract void onDone ();
}
