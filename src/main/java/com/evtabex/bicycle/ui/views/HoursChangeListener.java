package com.evtabex.bicycle.ui.views;

/**
 * Takes the hours picker's new value and reports the duration change.
 */
final class HoursChangeListener implements ValueChangeCallback {
  final DurationPicker picker;

  HoursChangeListener(DurationPicker picker) {
    this.picker = picker;
  }

  @Override
  public final void onValueChanged(int oldVal, int newVal) {
    picker.hours = newVal;
    DurationPicker.notifyChangeListener(picker);
  }
}
