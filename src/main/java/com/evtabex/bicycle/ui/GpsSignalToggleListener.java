/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachOtherGpsSignalEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class GpsSignalToggleListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  GpsSignalToggleListener(SettingsAudioOtherActivity paramSettingsAudioOtherActivity)
  {
    activity = paramSettingsAudioOtherActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne sets true and RadioTwo sets false, while any other checked id is ignored.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachOtherGpsSignalEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachOtherGpsSignalEnabledKey", false);
    }
  }
}
