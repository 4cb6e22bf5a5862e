/*
 * Each click on the attached view toggles WorkoutDetail's smiley panel; no state is kept here.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SmileyPanelToggleListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  SmileyPanelToggleListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View v) {
	  detail.toggleSmileyPanel();
  }
}
