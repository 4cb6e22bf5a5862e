/*
 * Click listener that opens the subject entry of its ManualWorkoutActivity through that activity's
 * static showSubjectEntry helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SubjectButtonListener implements View.OnClickListener
{
  SubjectButtonListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
      ManualWorkoutActivity.showSubjectEntry(workoutActivity);
  }
}
