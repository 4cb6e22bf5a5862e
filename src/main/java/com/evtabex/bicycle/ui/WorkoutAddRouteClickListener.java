/*
 * Forwards a click to WorkoutDetail.handleMenuItem with the add-route string resource id, so it
 * acts just like picking that menu entry.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import android.view.View;

final class WorkoutAddRouteClickListener
  implements View.OnClickListener
{
  final WorkoutDetail workoutDetail;

  WorkoutAddRouteClickListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onClick(View paramView)
  {
    this.workoutDetail.handleMenuItem(R.string.strMenuAddRoute);
  }
}
