/*
 * Turns the checked button of a three-option radio group into a start-announcement kind and passes
 * it to AppSettings.setAudioCoachGoStartType.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AudioCoachVoiceListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  AudioCoachVoiceListener(SettingsAudioOtherActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedIdChanged(int checkedId)
  {
    // RadioOne, RadioTwo and RadioThree map to KIND_NONE, KIND_PRIMARY and KIND_SECONDARY in that
    // order, and any other id changes nothing.
    if (checkedId == R.id.RadioOne) {
      AppSettings.setAudioCoachGoStartType(AudioCoachBase.KIND_NONE);
    }
    if (checkedId == R.id.RadioTwo) {
      AppSettings.setAudioCoachGoStartType(AudioCoachBase.KIND_PRIMARY);
    }
    if (checkedId == R.id.RadioThree) {
      AppSettings.setAudioCoachGoStartType(AudioCoachBase.KIND_SECONDARY);
    }
  }
}
