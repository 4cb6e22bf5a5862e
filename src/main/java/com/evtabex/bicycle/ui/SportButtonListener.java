/*
 * Click listener that opens the sport entry of its ManualWorkoutActivity through that activity's
 * static showSportEntry helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SportButtonListener implements View.OnClickListener
{

  SportButtonListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
      ManualWorkoutActivity.showSportEntry(workoutActivity);
  }
}
