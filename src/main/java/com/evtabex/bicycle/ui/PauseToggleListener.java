/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachOtherPauseEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class PauseToggleListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  PauseToggleListener(SettingsAudioOtherActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedIdChanged(int checkedId)
  {
    // RadioOne sets true and RadioTwo sets false, and any other id leaves the option as it was.
    if (checkedId == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachOtherPauseEnabledKey", true);
    }
    if (checkedId == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachOtherPauseEnabledKey", false);
    }
  }
}
