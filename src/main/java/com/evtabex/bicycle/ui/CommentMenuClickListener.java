/*
 * Handles a pick in the comment options dialog. It dismisses the dialog, maps the picked index to
 * a string resource id through the item list the dialog was built from, and dispatches delete,
 * reply, copy or open-profile for the comment at the stored position.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;

import java.util.List;

final class CommentMenuClickListener
  implements DialogInterface.OnClickListener
{
  final WorkoutDetail detail;
  /**
   * Holds Integer resource ids in dialog order, so index which must line up with the items shown.
   */
  private final List items;
  private final int position;
  private final Comment comment;

  CommentMenuClickListener(WorkoutDetail workoutDetail, List menuItems, int itemPosition, Comment selectedComment) {
    detail = workoutDetail;
    items = menuItems;
    position = itemPosition;
    comment = selectedComment;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    switch (((Integer)items.get(which)).intValue())
    {
    // An id other than the four handled ones is just logged as a warning.
    default: 
      Log.w(WorkoutDetail.TAG, "DialogInterface onClick : invalid which code");
    	break;
    	
    case R.string.app_delete:
    	detail.deleteCommentAt(position);    
    	break;
    case R.string.app_reply:
    	detail.replyCommentAt(position);
    	break;
    case R.string.app_copy:
    	detail.copyCommentAt(position);
    	break;
    case R.string.app_user:
    	// Opens the comment author's profile, passing the comment's jid as the "jid" extra.
    	Intent intent = new Intent(detail, Profile.class);
    	intent.putExtra("jid", comment.getJid());
    	detail.startActivity(intent);
    	break;
    }
  }
}
