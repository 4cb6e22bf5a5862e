/*
 * Starts publishing a topic in WorkoutDetail with the fixed option value 11, like its sibling
 * listeners for 12 and 14.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class Option11ClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  Option11ClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  detail.startPublisherTopic(11);
  }
}
