/*
 * Starts publishing a topic in WorkoutDetail with the fixed option value 14, like its sibling
 * listeners for 11 and 12.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class Option14ClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  Option14ClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  detail.startPublisherTopic(14);
  }
}
