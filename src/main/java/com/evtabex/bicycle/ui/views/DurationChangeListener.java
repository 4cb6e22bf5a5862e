package com.evtabex.bicycle.ui.views;

/**
 * Told by a DurationPicker when its value changes; subclasses handle the new value.
 */
public abstract class DurationChangeListener {

  public void onDurationChanged(DurationPicker picker) {
    onValueChanged(picker);
  }

  public abstract void onValueChanged(DurationPicker picker);
}
