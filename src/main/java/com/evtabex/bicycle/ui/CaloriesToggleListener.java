/*
 * Maps a two-button radio group to a boolean that is passed to AppSettings.setAudioCoachOption
 * under audioCoachStandardCaloriesEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class CaloriesToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  CaloriesToggleListener(SettingsAudioStandardActivity paramSettingsAudioStandardActivity)
  {
    activity = paramSettingsAudioStandardActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // The checks are separate ifs, so RadioOne writes true, RadioTwo writes false, and other ids
    // write nothing.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardCaloriesEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardCaloriesEnabledKey", false);
    }
  }
}
