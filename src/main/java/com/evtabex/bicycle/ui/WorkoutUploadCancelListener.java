/*
 * Shows a toast when the upload progress dialog is cancelled. It neither cancels the task nor
 * finishes the activity, so the upload goes on.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class WorkoutUploadCancelListener
  implements DialogInterface.OnCancelListener
{
  final WorkoutUploadTask task;

  WorkoutUploadCancelListener(WorkoutUploadTask paramWorkoutUploadTask)
  {
    this.task = paramWorkoutUploadTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
    GraphUiHelper.showToast(this.task.workoutDetail, "转为后台提交模式!", false);
  }
}
