package com.evtabex.bicycle.ui.views;

/**
 * Takes the major (km or mile) picker's new value and reports the distance change.
 */
final class MajorPickerListener implements ValueChangeCallback {
  final DistancePicker picker;

  MajorPickerListener(DistancePicker picker) {
    this.picker = picker;
  }

  @Override
  public final void onValueChanged(int oldVal, int newVal) {
    picker.majorValue = newVal;
    DistancePicker.notifyChangeListener(picker);
  }
}
