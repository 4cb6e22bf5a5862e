package com.evtabex.bicycle.ui.views;

/**
 * Told by a DistancePicker when its value changes; subclasses handle the new value.
 */
public abstract class DistanceChangeListener {

  public void onDistanceChanged(DistancePicker picker) {
    onValueChanged(picker);
  }

  public abstract void onValueChanged(DistancePicker picker);
}
