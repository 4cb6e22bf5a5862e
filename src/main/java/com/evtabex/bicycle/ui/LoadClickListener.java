/*
 * Any click on the attached view makes WorkoutDetail join the current topic through joinTopic.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class LoadClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  LoadClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	  detail.joinTopic();
  }
}
