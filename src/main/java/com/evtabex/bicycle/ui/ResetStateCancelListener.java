/*
 * Cancel listener for the ResetStateTask progress dialog; it keeps the task it was built for, and
 * onCancel has an empty body.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ResetStateCancelListener
  implements DialogInterface.OnCancelListener
{
  final ResetStateTask task;

  ResetStateCancelListener(ResetStateTask paramResetStateTask)
  {
    this.task = paramResetStateTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
