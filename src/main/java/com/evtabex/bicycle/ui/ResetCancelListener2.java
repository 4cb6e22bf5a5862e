package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Cancel listener attached to ResetStateTask's progress dialog.
 */
final class ResetCancelListener2
  implements DialogInterface.OnCancelListener
{
  final ResetStateTask task;

  ResetCancelListener2(ResetStateTask paramResetStateTask)
  {
    this.task = paramResetStateTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
