/*
 * Edits a duration with hour, minute and second pickers mirrored by the hours, minutes and seconds
 * fields. Listener classes built with this picker call adjustMinutes and adjustHours to carry
 * wrap-arounds upward and notifyChangeListener to report changes. getValueSeconds reads the
 * pickers back into the fields. setSecondsInterval gives the seconds picker a coarser step, so the
 * picker holds an index and the field holds that index times the interval. The pickers start
 * non-editable.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class DurationPicker extends LinearLayout {

  private NumberPickerCompat hoursPicker;
  private NumberPickerCompat minutesPicker;
  private NumberPickerCompat secondsPicker;
  DurationChangeListener changeListener;
  int hours;
  int minutes;
  int seconds;
  /**
   * With the default 1, the seconds picker index equals the seconds.
   */
  int secondsInterval = 1;
  private static int maxHours = 23;
  static int maxMinutes = 59;
  static int maxSeconds = 59;

  public DurationPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(R.layout.duration_picker, this);
    hoursPicker = NumberPickerCompat.create(this, R.id.HoursPicker);
    minutesPicker = NumberPickerCompat.create(this, R.id.MinutesPicker);
    secondsPicker = NumberPickerCompat.create(this, R.id.SecondsPicker);
    hoursPicker.setOnValueChangedListener(new HoursChangeListener(this));
    minutesPicker.setOnValueChangedListener(new MinutesChangeListener(this));
    secondsPicker.setOnValueChangedListener(new SecondsChangeListener(this));
    hoursPicker.setMaxValue(maxHours);
    hoursPicker.setMinValue(0);
    hoursPicker.setValue(0);
    minutesPicker.setMaxValue(maxMinutes);
    minutesPicker.setMinValue(0);
    minutesPicker.setValue(0);
    secondsPicker.setMaxValue(maxSeconds);
    secondsPicker.setMinValue(0);
    secondsPicker.setValue(0);
    setEditable(false);
  }

  final void syncPickers() {
    hoursPicker.setValue(hours);
    minutesPicker.setValue(minutes);
    // Seconds become a picker index: with interval 5, 37 seconds gives index 7, labelled 35.
    secondsPicker.setValue(seconds / secondsInterval);
  }

  /**
   * Only a 59 to 0 or 0 to 59 minute jump moves the hours, by one, wrapping 23 to 0 forwards and 0
   * to 23 backwards; any other jump leaves hours unchanged.
   */
  final void adjustHours(int oldValue, int newValue) {
      if (oldValue == maxMinutes && newValue == 0) {
        hours = hours < maxHours ? hours + 1 : 0;
      } else if (newValue == maxMinutes && oldValue == 0) {
        hours = hours > 0 ? hours - 1 : maxHours;
      }
  }

  static void notifyChangeListener(DurationPicker picker) {
    if (picker.changeListener != null) {
      picker.changeListener.onDurationChanged(picker);
    }
  }

  /**
   * Carries a wrap-around of the seconds picker over into the minutes, and from there into the
   * hours.
   */
  static void adjustMinutes(DurationPicker picker, int oldValue, int newValue) {
    // lastSeconds is the last seconds label: 59 for interval 1, and 59 + 1 - 5 = 55 for interval
    // 5.
    int lastSeconds = maxSeconds;
    if (picker.secondsInterval > 1) {
      lastSeconds = maxSeconds + 1 - picker.secondsInterval;
    }
    if (oldValue == lastSeconds && newValue == 0) {
      // A forward wrap at 59 minutes resets minutes to 0 and passes the 59 to 0 jump to
      // adjustHours, so the carry reaches the hours.
      if (picker.minutes >= maxMinutes) {
        picker.minutes = 0;
        picker.adjustHours(maxMinutes, 0);
      } else {
        picker.minutes++;
      }
    } else if (newValue == lastSeconds && oldValue == 0) {
      if (picker.minutes > 0) {
        picker.minutes--;
      } else {
        // A backward wrap at 0 minutes sets 59 and passes the 0 to 59 jump on, so hours drop by
        // one or wrap to 23.
        picker.minutes = maxMinutes;
        picker.adjustHours(0, maxMinutes);
      }
    }
  }

  /**
   * Reads the pickers into the fields before computing. 1 hour, 2 minutes and index 7 at interval
   * 5 give 3600 + 120 + 35 = 3755.
   */
  public long getValueSeconds() {
    hours = hoursPicker.getValue();
    minutes = minutesPicker.getValue();
    seconds = secondsPicker.getValue() * secondsInterval;
    return hours * 3600 + minutes * 60 + seconds;
  }

  public void setEditable(boolean editable) {
    hoursPicker.setDescendantFocusability(editable ? ViewGroup.FOCUS_BEFORE_DESCENDANTS
        : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    minutesPicker.setDescendantFocusability(editable ? ViewGroup.FOCUS_BEFORE_DESCENDANTS
        : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    secondsPicker.setDescendantFocusability(editable ? ViewGroup.FOCUS_BEFORE_DESCENDANTS
        : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
  }

  public void setOnChangeListener(DurationChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * Builds 60 / interval labels: interval 15 gives 0, 15, 30, 45 and a range of 0..3. The range is
   * set before the labels so they agree. An interval of 0 throws an ArithmeticException on the
   * division.
   */
  public void setSecondsInterval(int interval) {
    secondsInterval = interval;
    int length = 60 / interval;
    String[] secondsValues = new String[length];
    for (int i = 0; i < length; i++) {
      secondsValues[i] = String.valueOf(i * interval);
    }
    secondsPicker.setMaxValue(length - 1);
    secondsPicker.setMinValue(0);
    secondsPicker.setDisplayedValues(secondsValues);
  }

  /**
   * Splits the total into fields: 3755 gives 1 hour, 2 minutes and 35 seconds. syncPickers then
   * divides the seconds by the interval.
   */
  public void setValueSeconds(long value) {
    this.hours = (int)(value / 3600);
    this.minutes = (int)((value - (hours * 3600)) / 60);
    this.seconds = (int)(value - (hours * 3600) - (minutes * 60));
    syncPickers();
  }

}
