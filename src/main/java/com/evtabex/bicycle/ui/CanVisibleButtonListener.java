/*
 * Click listener that opens the privacy entry of its ManualWorkoutActivity through that activity's
 * static showPrivacyEntry helper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CanVisibleButtonListener implements View.OnClickListener
{
  CanVisibleButtonListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
      ManualWorkoutActivity.showPrivacyEntry(workoutActivity);
  }
}
