/*
 * Receives the engine a user taps in the engine list.
 */
package com.evtabex.bicycle.tts2;

public abstract class EngineSelectListener {
    public abstract void onEngineSelected(TtsEngine ttsEngine);
}
