package com.evtabex.bicycle.ui;

import android.view.View;

final class ActionClickListener4
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  ActionClickListener4(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	  // Each click shows or hides the smiley panel on the detail screen.
	  detail.toggleSmileyPanel();
  }
}
