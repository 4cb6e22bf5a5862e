/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachStandardCadEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class CadenceToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  CadenceToggleListener(SettingsAudioStandardActivity paramSettingsAudioStandardActivity)
  {
    activity = paramSettingsAudioStandardActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne gives true and RadioTwo gives false, while any other checked id is ignored.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardCadEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardCadEnabledKey", false);
    }
  }
}
