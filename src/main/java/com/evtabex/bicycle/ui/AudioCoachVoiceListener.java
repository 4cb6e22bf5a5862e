package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AudioCoachVoiceListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  AudioCoachVoiceListener(SettingsAudioOtherActivity paramSettingsAudioOtherActivity)
  {
    activity = paramSettingsAudioOtherActivity;
  }
  
  /**
   * Maps the radio ids to go-start kinds: One to KIND_NONE, Two to KIND_PRIMARY, Three to
   * KIND_SECONDARY. Any other id stores nothing.
   */
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachGoStartType(AudioCoachBase.KIND_NONE);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachGoStartType(AudioCoachBase.KIND_PRIMARY);
    }
    if (paramInt == R.id.RadioThree) {
      AppSettings.setAudioCoachGoStartType(AudioCoachBase.KIND_SECONDARY);
    }
  }
}
