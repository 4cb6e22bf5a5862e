package com.evtabex.bicycle.ui.views;

/**
 * Takes the minutes picker's new value, carries a wrap-around into the hours and reports the
 * duration change.
 */
final class MinutesChangeListener implements ValueChangeCallback {
  final DurationPicker picker;

  MinutesChangeListener(DurationPicker picker) {
    this.picker = picker;
  }

  @Override
  public final void onValueChanged(int oldVal, int newVal) {
    picker.minutes = newVal;
    picker.adjustHours(oldVal, newVal);
    picker.syncPickers();
    DurationPicker.notifyChangeListener(picker);
  }
}
