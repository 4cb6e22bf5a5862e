/*
 * Click listener that opens the description entry of its ManualWorkoutActivity through that
 * activity's static showDescriptionEntry helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class DescriptionButtonListener implements View.OnClickListener
{
  DescriptionButtonListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
      ManualWorkoutActivity.showDescriptionEntry(workoutActivity);
  }
}
