/*
 * Maps the two-button radio group on the other-audio screen to a boolean passed to
 * AppSettings.setAudioCoachOption under audioCoachStandardCurrentTimeEnabledKey.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class CurrentTimeToggleListener
  implements CheckedIdListener
{
  final SettingsAudioOtherActivity activity;

  CurrentTimeToggleListener(SettingsAudioOtherActivity paramSettingsAudioOtherActivity)
  {
    activity = paramSettingsAudioOtherActivity;
  }
  
  @Override
  public final void onCheckedIdChanged(int paramInt)
  {
    // RadioOne writes true and RadioTwo writes false, while any other id writes nothing.
    if (paramInt == R.id.RadioOne) {
      AppSettings.setAudioCoachOption("audioCoachStandardCurrentTimeEnabledKey", true);
    }
    if (paramInt == R.id.RadioTwo) {
      AppSettings.setAudioCoachOption("audioCoachStandardCurrentTimeEnabledKey", false);
    }
  }
}
