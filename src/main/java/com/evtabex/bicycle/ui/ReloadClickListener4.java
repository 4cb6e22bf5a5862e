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
	  // Asks the detail screen to fetch its contact data again.
	  detail.requestContactDatas();
  }
}
