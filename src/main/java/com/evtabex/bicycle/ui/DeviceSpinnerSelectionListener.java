/*
 * Makes the given button visible when the device spinner's selection counts as a change; it never
 * hides the button, and onNothingSelected does nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class DeviceSpinnerSelectionListener
  implements AdapterView.OnItemSelectedListener
{
  final WorkoutDetail workoutDetail;
  private final Button button;

  DeviceSpinnerSelectionListener(WorkoutDetail workoutDetail, Button button)
  {
    this.workoutDetail = workoutDetail;
    this.button = button;
  }

  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // Any position above 0 shows the button. Position 0 shows it only when the topic already holds
    // a "device" value.
    if ((position > 0) || ((position == 0) && (this.workoutDetail.topic.hasValue("device"))))
      this.button.setVisibility(0);
  }

  public final void onNothingSelected(AdapterView parent)
  {
  }
}
