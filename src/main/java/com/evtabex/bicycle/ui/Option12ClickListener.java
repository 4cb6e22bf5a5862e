/*
 * Starts publishing a topic in WorkoutDetail with the fixed option value 12, like its sibling
 * listeners for 11 and 14.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class Option12ClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  Option12ClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  detail.startPublisherTopic(12);
  }
}
