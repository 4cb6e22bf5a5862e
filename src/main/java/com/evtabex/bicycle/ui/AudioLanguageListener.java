/*
 * Forwards each engine selection to the static SettingsAudioLanguagesActivity.showVoices, with the
 * activity this listener was built for.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.tts2.EngineSelectListener;
import com.evtabex.bicycle.tts2.TtsEngine;

final class AudioLanguageListener
  extends EngineSelectListener
{
  final SettingsAudioLanguagesActivity activity;

  AudioLanguageListener(SettingsAudioLanguagesActivity paramSettingsAudioLanguagesActivity)
  {
    activity = paramSettingsAudioLanguagesActivity;
  }
  
  @Override
  public final void onEngineSelected(TtsEngine paramTtsEngine)
  {
    // Nothing is filtered here, so every selection, even the same engine again, reaches
    // showVoices.
    SettingsAudioLanguagesActivity.showVoices(activity, paramTtsEngine);
  }
}
