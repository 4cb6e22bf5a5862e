/*
 * Click listener that shows the pick photo dialog for its ManualWorkoutActivity through the static
 * showPickPhotoDialog helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener
{
  PhotoClickListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(View v)
  {
      ManualWorkoutActivity.showPickPhotoDialog(workoutActivity);
  }
}
