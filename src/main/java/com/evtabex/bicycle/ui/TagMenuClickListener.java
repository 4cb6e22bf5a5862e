/*
 * Routes a click to WorkoutDetail.handleMenuItem using the Integer stored as the clicked view's
 * tag. A view without an Integer tag would throw on the cast.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TagMenuClickListener
  implements View.OnClickListener
{
  final WorkoutDetail workoutDetail;

  TagMenuClickListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onClick(View paramView)
  {
    this.workoutDetail.handleMenuItem(((Integer)paramView.getTag()).intValue());
  }
}
