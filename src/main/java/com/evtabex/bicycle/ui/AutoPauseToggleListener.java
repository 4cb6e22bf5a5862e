/*
 * Maps a two-button radio group to a boolean that is passed to AppSettings.setAudioCoachOption
 * under audioCoachOtherAutoPauseEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class AutoPauseToggleListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  AutoPauseToggleListener(SettingsAudioOtherActivity paramSettingsAudioOtherActivity)
  {
    activity = paramSettingsAudioOtherActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne writes true and RadioTwo writes false, while any other checked id writes nothing at
    // all.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachOtherAutoPauseEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachOtherAutoPauseEnabledKey", false);
    }
  }
}
