/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachStandardDistanceEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class DistanceToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  DistanceToggleListener(SettingsAudioStandardActivity paramSettingsAudioStandardActivity)
  {
    activity = paramSettingsAudioStandardActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // The two checks are independent ifs, so RadioOne gives true, RadioTwo gives false, and any
    // other id changes nothing.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardDistanceEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardDistanceEnabledKey", false);
    }
  }
}
