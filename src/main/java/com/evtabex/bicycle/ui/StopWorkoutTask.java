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
  private final TtsEngine session;
  private final VoiceEntry graphData;

  StopWorkoutTask(SettingsAudioLanguagesActivity paramSettingsAudioLanguagesActivity, TtsEngine paramTtsEngine, VoiceEntry paramVoiceEntry)
  {
    activity = paramSettingsAudioLanguagesActivity;
    session = paramTtsEngine;
    graphData = paramVoiceEntry;
  }
  
  /**
   * Runs when the engine package check finishes: stores the chosen voice for this session's
   * engine, then closes the screen.
   */
  @Override
  public final void onDone()
  {
    AppConfig.testMode = false;
    AppSettings.setTtsSettings(this.session.getPackageName(), graphData.locale, graphData.name);
    // Only an existing service instance is notified; with none running, only the stored settings
    // change.
    if (WorkoutService.getInstance() != null)
    {
      WorkoutService.getInstance();
      WorkoutService.sendAudioRefresh();
    }
    activity.finish();
  }
}
