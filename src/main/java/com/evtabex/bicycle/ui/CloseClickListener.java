/*
 * Close button handler for ManualWorkoutActivity: it asks the input method service to hide the
 * soft keyboard tied to the clicked view's window, then calls popEntry on the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CloseClickListener implements View.OnClickListener
{
  CloseClickListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final View v)
  {
    ((InputMethodManager)workoutActivity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
      workoutActivity.popEntry();
  }

}
