/*
 * When the loading dialog is cancelled, this listener sets the activity result to 0
 * (RESULT_CANCELED) and finishes the activity. It reaches the activity through the task's
 * workoutDetail field.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class WorkoutLoadCancelListener
  implements DialogInterface.OnCancelListener
{
  final WorkoutDetailLoadTask task;

  WorkoutLoadCancelListener(WorkoutDetailLoadTask task)
  {
    this.task = task;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.task.workoutDetail.setResult(0);
    this.task.workoutDetail.finish();
  }
}
