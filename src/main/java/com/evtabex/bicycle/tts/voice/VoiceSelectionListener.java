/*
 * Callback that receives the VoiceEntry a user picked from the voice list.
 */
package com.evtabex.bicycle.tts.voice;

public abstract class VoiceSelectionListener
{
    public abstract void onVoiceSelected(VoiceEntry voiceentry);

    public VoiceSelectionListener()
    {
    }
}
