package com.evtabex.bicycle.ui;

import android.view.View;

final class BackClickListener5
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  BackClickListener5(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  // Takes the same path as the hardware back key.
	  detail.onBackPressed();
  }
}
