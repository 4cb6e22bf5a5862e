package com.evtabex.bicycle.ui.views;

/**
 * Listener for when a child radio button is checked
 */
final class RadioGroupCheckListener implements RadioButtonCheckedListener {
  final RadioGroup group;

  RadioGroupCheckListener(RadioGroup radioGroup) {
    group = radioGroup;
  }

  @Override
  public final void onButtonChecked(RadioButton checkedButton) {
    // Stores the checked child's id as the group's selection; the hierarchy listener gives every
    // child button an id.
    group.setCheckedId(checkedButton.getId());
  }
}
