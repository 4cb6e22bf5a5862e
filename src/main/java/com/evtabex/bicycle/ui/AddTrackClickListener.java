/*
 * Turns a click into the owning WorkoutDetail's add-track menu action by calling handleMenuItem
 * with that string resource id, so it runs the same path as the menu entry.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class AddTrackClickListener
  implements View.OnClickListener
{
  final WorkoutDetail workoutDetail;

  AddTrackClickListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onClick(View paramView)
  {
    this.workoutDetail.handleMenuItem(R.string.strMenuAddTrack);
  }
}
