/*
 * Maps a two-button radio group to a boolean that is passed to AppSettings.setAudioCoachOption
 * under audioCoachStandardAvgHrEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AvgHrToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  AvgHrToggleListener(SettingsAudioStandardActivity paramSettingsAudioStandardActivity)
  {
    activity = paramSettingsAudioStandardActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne writes true and RadioTwo writes false, and an id matching neither writes nothing.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardAvgHrEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardAvgHrEnabledKey", false);
    }
  }
}
