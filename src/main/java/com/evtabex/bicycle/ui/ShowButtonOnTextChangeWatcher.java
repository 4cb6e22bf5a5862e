/*
 * Shows the given button once the watched text changes by any means, including a setText call.
 * beforeTextChanged and afterTextChanged are empty, and this watcher never hides the button again,
 * so it remains visible from the first change on.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ShowButtonOnTextChangeWatcher
  implements TextWatcher
{
  final WorkoutDetail workoutDetail;
  private final Button button;

  ShowButtonOnTextChangeWatcher(WorkoutDetail workoutDetail, Button button)
  {
    this.workoutDetail = workoutDetail;
    this.button = button;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // It runs on every keystroke, and setting the same visibility again is
    // harmless.
    this.button.setVisibility(View.VISIBLE);
  }
}
