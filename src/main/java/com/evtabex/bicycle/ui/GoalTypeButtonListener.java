/*
 * Click listener that opens the goal type entry of its ManualWorkoutActivity through that
 * activity's static showGoalTypeEntry helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class GoalTypeButtonListener implements View.OnClickListener
{
  GoalTypeButtonListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
      ManualWorkoutActivity.showGoalTypeEntry(workoutActivity);
  }
}
