package com.evtabex.bicycle.ui.views;

/**
 * Takes the minor picker's new index, carries a wrap-around into the major value and reports the
 * distance change.
 */
final class MinorPickerListener implements ValueChangeCallback {
  final DistancePicker picker;

  MinorPickerListener(DistancePicker picker) {
    this.picker = picker;
  }

  @Override
  public final void onValueChanged(int oldVal, int newVal) {
    picker.minorValue = newVal * DistancePicker.minorStep;
    DistancePicker.wrapMajorValue(picker, oldVal, newVal);
    picker.syncPickers();
    DistancePicker.notifyChangeListener(picker);
  }
}
