/*
 * When the save dialog is cancelled, sets result code 0 (cancelled) on the task's workout activity
 * and finishes it.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class SaveWorkoutCancelListener
  implements DialogInterface.OnCancelListener
{
  SaveWorkoutCancelListener(final SaveWorkoutTask task)
  {
    this.task = task;
  }

  final SaveWorkoutTask task;

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    task.workoutActivity.setResult(0);
    task.workoutActivity.finish();
  }

}
