/*
 * Click listener that opens the maximum users entry of its ManualWorkoutActivity through the
 * static showMaxUsersEntry helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MaxUsersButtonListener implements View.OnClickListener
{
  MaxUsersButtonListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
      ManualWorkoutActivity.showMaxUsersEntry(workoutActivity);
  }
}
