package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.tts.voice.VoiceSelectionListener;

 final class LanguagesItemListener extends VoiceSelectionListener {
     final SettingsAudioLanguagesActivity activity;
    private final TtsEngine model;

    LanguagesItemListener(SettingsAudioLanguagesActivity audiolanguagesactivity, TtsEngine ttsengine) {
    	this.activity = audiolanguagesactivity;
    	this.model = ttsengine;
    }

    /**
     * Passes the chosen voice to the activity's static showVoiceTest, along with the engine given at
     * construction.
     */
    @Override
    public final void onVoiceSelected(VoiceEntry voiceentry) {
        SettingsAudioLanguagesActivity.showVoiceTest(activity, model, voiceentry);
    }
}
