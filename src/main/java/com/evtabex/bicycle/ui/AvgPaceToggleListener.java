/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachStandardAvgPaceEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AvgPaceToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  AvgPaceToggleListener(SettingsAudioStandardActivity paramSettingsAudioStandardActivity)
  {
    activity = paramSettingsAudioStandardActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // The two checks are independent ifs, so RadioOne sets true, RadioTwo sets false, and any
    // other id sets nothing.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardAvgPaceEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardAvgPaceEnabledKey", false);
    }
  }
}
