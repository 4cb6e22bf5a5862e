package com.evtabex.bicycle.ui;

import android.view.View;

final class ReloadClickListener4
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  ReloadClickListener4(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  // Sends the typed comment.
	  detail.sendComment();
  }
}
