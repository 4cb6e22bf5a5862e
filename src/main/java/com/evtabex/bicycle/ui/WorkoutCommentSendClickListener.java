/*
 * Hands the send button's click to WorkoutDetail.sendComment; WorkoutCommentTextWatcher sets
 * whether that button is enabled.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutCommentSendClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  WorkoutCommentSendClickListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
	  // Sends the typed comment.
	  detail.sendComment();
  }
}
