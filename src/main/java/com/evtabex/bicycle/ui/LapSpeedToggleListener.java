/*
 * Maps a two-button radio group to a boolean that is passed to AppSettings.setAudioCoachOption
 * under audioCoachStandardLapSpeedEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class LapSpeedToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  LapSpeedToggleListener(SettingsAudioStandardActivity paramSettingsAudioStandardActivity)
  {
    activity = paramSettingsAudioStandardActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne writes true and RadioTwo writes false, and every other checked id passes both
    // checks without a write.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardLapSpeedEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardLapSpeedEnabledKey", false);
    }
  }
}
