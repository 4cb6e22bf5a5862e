/*
 * Passes the Integer tag of the clicked view to WorkoutDetail.handleMenuItem, so each share
 * button's tag selects the menu action it runs.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailShareMenuListener
  implements View.OnClickListener
{
  final WorkoutDetail workoutDetail;

  WorkoutDetailShareMenuListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onClick(View paramView)
  {
    this.workoutDetail.handleMenuItem(((Integer)paramView.getTag()).intValue());
  }
}
