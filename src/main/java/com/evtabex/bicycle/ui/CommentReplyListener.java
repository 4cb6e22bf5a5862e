/*
 * Turns a tap on a comment list row into a reply to the comment at that row's position, through
 * WorkoutDetail.replyCommentAt.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class CommentReplyListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail detail;

  CommentReplyListener(WorkoutDetail workoutDetail) {
	  detail = workoutDetail;
  }
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
	  detail.replyCommentAt(position);
  }
}
