/*
 * Hides the soft keyboard for the clicked view's window and then leaves through
 * WorkoutDetail.goBack.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WorkoutDetailHideKeyboardListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  WorkoutDetailHideKeyboardListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	  ((InputMethodManager)detail.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
	    
	  detail.goBack();
  }
}
