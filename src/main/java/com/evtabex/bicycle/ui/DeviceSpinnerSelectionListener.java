package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class DeviceSpinnerSelectionListener
  implements AdapterView.OnItemSelectedListener
{
  final WorkoutDetail workoutDetail;
  private final Button button;

  DeviceSpinnerSelectionListener(WorkoutDetail paramWorkoutDetail, Button paramButton)
  {
    this.workoutDetail = paramWorkoutDetail;
    this.button = paramButton;
  }

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Position 0 only reveals the button when the topic already has a device. Any position above 0
    // always reveals it.
    if ((paramInt > 0) || ((paramInt == 0) && (this.workoutDetail.topic.hasValue("device"))))
      this.button.setVisibility(0);
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
