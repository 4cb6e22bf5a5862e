package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.tts.engine.EdCheckerListener;
import com.evtabex.bicycle.tts.engine.EdPackageCheckSession;

final class AudioLanguageListener
  extends EdCheckerListener
{
  final SettingsAudioLanguagesActivity activity;

  AudioLanguageListener(SettingsAudioLanguagesActivity paramSettingsAudioLanguagesActivity)
  {
    activity = paramSettingsAudioLanguagesActivity;
  }
  
  /**
   * Passes the engine picked in the checker straight to the activity; this listener keeps no state
   * of its own.
   */
  @Override
  public final void onEngineSelected(EdPackageCheckSession paramEdPackageCheckSession)
  {
    SettingsAudioLanguagesActivity.access$3800(activity, paramEdPackageCheckSession);
  }
}
