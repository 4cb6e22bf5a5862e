/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachOtherCountdownEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class CountdownToggleListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  CountdownToggleListener(SettingsAudioOtherActivity paramSettingsAudioOtherActivity)
  {
    activity = paramSettingsAudioOtherActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne sets true and RadioTwo sets false, and an id matching neither leaves the option as
    // it was.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachOtherCountdownEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachOtherCountdownEnabledKey", false);
    }
  }
}
