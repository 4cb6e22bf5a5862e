/*
 * Calls the static SettingsAudioStandardTriggerActivity.toggleTriggerType whenever any radio
 * button reports being checked.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.ui.views.RadioButtonCheckedListener;

final class TriggerRadioListener
  implements RadioButtonCheckedListener
{
  final SettingsAudioStandardTriggerActivity activity;

  TriggerRadioListener(SettingsAudioStandardTriggerActivity paramSettingsAudioStandardTriggerActivity)
  {
    activity = paramSettingsAudioStandardTriggerActivity;
  }
  
  @Override
  public final void onButtonChecked(RadioButton paramRadioButton)
  {
    // The checked button itself is not inspected, so every check event leads to exactly one toggle
    // call.
    SettingsAudioStandardTriggerActivity.toggleTriggerType(activity);
  }
}
