package com.evtabex.bicycle.ui.views;

/**
 * Takes the seconds picker's new index, carries a wrap-around into the minutes and reports the
 * duration change.
 */
final class SecondsChangeListener implements ValueChangeCallback {
  final DurationPicker picker;

  SecondsChangeListener(DurationPicker picker) {
    this.picker = picker;
  }

  @Override
  public final void onValueChanged(int oldVal, int newVal) {
    int interval = picker.secondsInterval;
    picker.seconds = newVal * interval;
    DurationPicker.adjustMinutes(picker, oldVal * interval, newVal * interval);
    picker.syncPickers();
    DurationPicker.notifyChangeListener(picker);
  }
}
