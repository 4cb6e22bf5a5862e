/*
 * Runs when a text-to-speech step signals done. It clears test mode, saves the chosen engine's
 * package name with the voice's locale and name, asks a running WorkoutService for an audio
 * refresh, and closes the languages screen.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.tts.DoneListener;
import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;

final class StopWorkoutTask
  extends DoneListener
{
  final SettingsAudioLanguagesActivity activity;
  private final TtsEngine engine;
  private final VoiceEntry voice;

  StopWorkoutTask(SettingsAudioLanguagesActivity activity, TtsEngine engine, VoiceEntry voice)
  {
    this.activity = activity;
    this.engine = engine;
    this.voice = voice;
  }
  
  @Override
  public final void onDone()
  {
    // The settings are written before the refresh request and before finish, so both happen only
    // after the new engine and voice are stored.
    AppConfig.testMode = false;
    AppSettings.setTtsSettings(this.engine.getPackageName(), voice.locale, voice.name);
    // With no WorkoutService instance, the refresh is skipped and the activity still finishes.
    if (WorkoutService.getInstance() != null)
    {
      WorkoutService.getInstance();
      WorkoutService.sendAudioRefresh();
    }
    activity.finish();
  }
}
