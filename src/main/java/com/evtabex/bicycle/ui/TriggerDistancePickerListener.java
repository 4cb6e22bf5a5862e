/*
 * Keeps the trigger activity's distance field in step with a DistancePicker by copying the
 * picker's value in meters on each change.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.views.DistanceChangeListener;
import com.evtabex.bicycle.ui.views.DistancePicker;

final class TriggerDistancePickerListener
  extends DistanceChangeListener
{
  final SettingsAudioStandardTriggerActivity activity;

  TriggerDistancePickerListener(SettingsAudioStandardTriggerActivity paramSettingsAudioStandardTriggerActivity)
  {
    activity = paramSettingsAudioStandardTriggerActivity;
  }
  
  @Override
  public final void onValueChanged(DistancePicker paramDistancePicker)
  {
    // The latest value overwrites the field, so the field holds the picker's final value.
    activity.distance = paramDistancePicker.getValueMeters();
  }
}
