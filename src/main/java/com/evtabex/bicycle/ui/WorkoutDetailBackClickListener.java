/*
 * Makes a back button view behave like the system back key by calling WorkoutDetail.onBackPressed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailBackClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  WorkoutDetailBackClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  detail.onBackPressed();
  }
}
