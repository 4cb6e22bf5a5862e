package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

/**
 * Interval calories picker.
 */
public class CaloriePicker extends LinearLayout {

  /**
   * Shared by every instance and built once, on first use. Entries are display strings, so any
   * read goes through Integer.decode.
   */
  private static String[] calorieValues;

  private NumberPickerCompat picker;

  public CaloriePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(R.layout.calorie_picker, this);
    picker = NumberPickerCompat.create(this, R.id.CaloriePicker);
    buildCalorieValues(); // for interval kcal
    picker.setValue(0);
    picker.setMinValue(0);
    picker.setMaxValue(calorieValues.length - 1);
    picker.setDisplayedValues(calorieValues);
  }

  /**
   * Initialize the shared string array of values for the picker, once.
   */
  private static void buildCalorieValues() {
    if (calorieValues == null) {
      // 100 entries. The step is added before storing, so index 0 shows 10, not 0. That gives
      // 10..150 by 10 (15 entries), 200..1500 by 50 (27), 2000..11000 by 500 (19), and
      // 12000..50000 by 1000 (39).
      calorieValues = new String[100];
      int calories = 0;
      for (int i = 0; i < calorieValues.length; i++) {
        if (calories < 150)
          // Steps of 10
          calories += 10;
        else if (calories < 1500)
          // Steps of 50
          calories += 50;
        else if (calories < 11000)
          // Steps of 500
          calories += 500;
        else
          // Steps of 1000
          calories += 1000;
        calorieValues[i] = String.valueOf(calories);
      }
    }
  }

  /**
   * The currently selected calorie value.
   */
  public int getDisplayedValue() {
    // Read the displayed value at the selected index
    String[] values = picker.getDisplayedValues();
    return Integer.decode(values[picker.getValue()]);
  }

  /**
   * Selects the index whose value is nearest kcal, and ties go to the lower entry. For example,
   * 175 lies between 150 (index 14) and 200 (index 15), and it selects index 14.
   */
  public void setValueClosestTo(int kcal) {
    // Verify initialized
    if (calorieValues == null)
      buildCalorieValues();

    // Find the closest value in the picker's range
    int closest = 0;
    boolean found = false;
    int value;
    for (int i = 0, length = calorieValues.length; i < length; i++) {
      value = Integer.decode(calorieValues[i]);
      // Still above the value currently inspected; keep looking
      if (kcal > value) {
        closest++;
        continue;
      }
      // Else select the closer of this and the previous one
      else {
        if (i != 0) {
          // Checks for first position/index, where no previous entry exists
          int prevValue = Integer.decode(calorieValues[i - 1]);
          int thisDiff = value - kcal;
          int prevDiff = kcal - prevValue;
          if (thisDiff >= prevDiff)
            closest--;
        }
        found = true;
        break;
      }
    }

    // Any kcal above 50000 ends here and selects index 0.
    if (!found)
      // Happens when the value is beyond the picker range; go with the first position
      closest = 0;
    picker.setValue(closest);
  }
}
