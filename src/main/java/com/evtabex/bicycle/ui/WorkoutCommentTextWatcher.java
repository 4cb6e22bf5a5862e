/*
 * Enables the comment send button and colours it white while the edit box holds text, and disables
 * it and colours it grey when the box is empty. This is checked again after every edit.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtabex.bicycle.R;

//编辑框文字监听，控制发送按钮enable
final class WorkoutCommentTextWatcher
  implements TextWatcher
{
  final WorkoutDetail detail;

  WorkoutCommentTextWatcher(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void afterTextChanged(Editable editable)
  {
    // A length of zero, for example after the last character is deleted, disables the button so an
    // empty comment cannot be sent from it.
    if (editable.length() <= 0)
    {
    	detail.sendButton.setEnabled(false);
    	detail.sendButton.setTextColor(detail.getResources().getColor(R.color.sendgrey));
    }
    else {
    	detail.sendButton.setEnabled(true);
    	detail.sendButton.setTextColor(detail.getResources().getColor(R.color.white));
    }
  }
  
  /**
   * The outcome depends on the text after the edit, so the before and during callbacks are left
   * empty.
   */
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
