/*
 * Maps a two-button radio group to a boolean that is handed to AppSettings.setAudioCoachOption
 * under audioCoachStandardVibrateEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class VibrateToggleListener
  implements CheckedIdListener
{
  final SettingsAudioStandardActivity activity;

  VibrateToggleListener(SettingsAudioStandardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedIdChanged(int checkedId)
  {
    // RadioOne writes true and RadioTwo writes false, and any other checked id writes nothing.
    if (checkedId == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardVibrateEnabledKey", true);
    }
    if (checkedId == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardVibrateEnabledKey", false);
    }
  }
}
