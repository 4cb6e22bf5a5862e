/*
 * Edits a distance as two pickers: whole major units, kilometres or miles when AppSettings reports
 * units system 1, and thousandths of that unit in steps of 50, labelled 0 to 950. majorValue and
 * minorValue mirror the pickers: getValues reads them in and syncPickers writes them back. The
 * static helpers let the listener classes carry minor wrap-arounds into the major value and notify
 * the registered listener. Distances are converted to and from metres, and refreshUnits
 * re-expresses the current distance after the units setting changes.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class DistancePicker extends LinearLayout {

  private NumberPickerCompat majorPicker;
  private NumberPickerCompat minorPicker;
  DistanceChangeListener changeListener;
  int majorValue;
  int minorValue;
  /**
   * Read once when the view is created; refreshUnits compares it with the current setting.
   */
  boolean imperial = AppSettings.getUnitsSystem() == 1;
  static String[] distanceValues = new String[] {
      "0", "50", "100", "150", "200", "250", "300", "350", "400", "450", "500", "550", "600", "650",
      "700", "750", "800", "850", "900", "950" };
  static int milesMajorMax = 200;
  static int minorStep = 50;
  static int kmMajorMax = 300;

  public DistancePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(R.layout.distance_picker, this);
    majorPicker = NumberPickerCompat.create(this, R.id.MajorPicker);
    minorPicker = NumberPickerCompat.create(this, R.id.MinorPicker);
    if (imperial) {
      ((TextView)findViewById(R.id.DistText)).setText(R.string.strMiles);
    }
    majorPicker.setOnValueChangedListener(new MajorPickerListener(this));
    minorPicker.setOnValueChangedListener(new MinorPickerListener(this));
    setupPickers();
  }

  /**
   * Carries a wrap-around of the minor picker over into the major value.
   */
  static void wrapMajorValue(DistancePicker picker, int oldIndex, int newIndex) {
    // A jump from the last index to index 0 adds one to the major value, wrapping from the unit's
    // max to 0. The reverse jump subtracts one, wrapping from 0 to the max.
    if (oldIndex == distanceValues.length - 1 && newIndex == 0) {
      if (picker.majorValue != (picker.imperial ? milesMajorMax : kmMajorMax)) {
        picker.majorValue++;
      } else {
        picker.majorValue = 0;
      }
    } else if (oldIndex == 0 && newIndex == distanceValues.length - 1) {
      if (picker.majorValue == 0) {
        picker.majorValue = picker.imperial ? milesMajorMax : kmMajorMax;
      } else {
        picker.majorValue--;
      }
    }
  }

  static void notifyChangeListener(DistancePicker picker) {
    if (picker.changeListener != null) {
      picker.changeListener.onDistanceChanged(picker);
    }
  }

  /**
   * The minor range is set to 0..19 before its 20 labels are attached, so the range and labels
   * agree. Both pickers are reset to 0.
   */
  private void setupPickers() {
    majorPicker.setValue(0);
    minorPicker.setValue(0);
    majorPicker.setMaxValue(imperial ? milesMajorMax : kmMajorMax);
    minorPicker.setMaxValue(distanceValues.length - 1);
    minorPicker.setDisplayedValues(distanceValues);
  }

  final void syncPickers() {
    majorPicker.setValue(majorValue);
    // Converts the minor amount to a label index: 350 gives 7, and 375 also truncates to 7.
    minorPicker.setValue(minorValue / minorStep);
  }

  private void getValues() {
    majorValue = majorPicker.getValue();
    minorValue = minorPicker.getValue() * minorStep;
  }

  /**
   * The distance is read in the old units before the flag flips. Reading it afterwards would
   * reinterpret the picker values in the new units.
   */
  public final void refreshUnits() {
    boolean imperialNow = AppSettings.getUnitsSystem() == 1;
    if (imperialNow != imperial) {
      float valueMeters = getValueMeters();
      imperial = imperialNow;
      setupPickers();
      setValueMeters(valueMeters);
      syncPickers();
    }
  }

  /**
   * With kilometres, major 12 and minor index 7 give 12 * 1000 + 350 * 1 = 12350 metres before
   * GraphUiHelper rounds it.
   */
  public float getValueMeters() {
    getValues();
    float majorUnits = imperial ? 1609.344f : 1000f;
    float minorUnits = imperial ? 1.609344f : 1f;
    return GraphUiHelper.roundDistanceStep(
        majorUnits * majorValue + minorUnits * minorValue, true);
  }

  public void setEditable(boolean editable) {
    // When false, blocking descendant focus keeps the pickers' inner input fields from gaining
    // focus.
    majorPicker.setDescendantFocusability(editable ? ViewGroup.FOCUS_BEFORE_DESCENDANTS
        : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    minorPicker.setDescendantFocusability(editable ? ViewGroup.FOCUS_BEFORE_DESCENDANTS
        : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
  }

  public void setOnChangeListener(DistanceChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * With kilometres, 12350 metres gives major 12 and minor 350, which syncPickers shows as index
   * 7. Both parts are truncated, not rounded.
   */
  public void setValueMeters(float value) {
    float majorUnits = imperial ? 1609.344f : 1000f;
    float minorUnits = imperial ? 1.609f : 1f;
    this.majorValue = (int)(value / majorUnits);
    this.minorValue = (int)((value - (majorUnits * majorValue)) / minorUnits);
    syncPickers();
  }
}
