/*
 * Keeps the trigger activity's duration field in step with a DurationPicker by copying the
 * picker's value in seconds on each change.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.views.DurationChangeListener;
import com.evtabex.bicycle.ui.views.DurationPicker;

final class TriggerDurationPickerListener
  extends DurationChangeListener
{
  final SettingsAudioStandardTriggerActivity activity;

  TriggerDurationPickerListener(SettingsAudioStandardTriggerActivity paramSettingsAudioStandardTriggerActivity)
  {
    activity = paramSettingsAudioStandardTriggerActivity;
  }
  
  @Override
  public final void onValueChanged(DurationPicker paramDurationPicker)
  {
    // Each change overwrites the field, so it always holds the picker's latest value.
    activity.duration = paramDurationPicker.getValueSeconds();
  }
}
