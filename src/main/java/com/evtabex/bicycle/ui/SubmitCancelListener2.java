package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Cancel listener attached to SubmitRequestTask's progress dialog.
 */
final class SubmitCancelListener2
  implements DialogInterface.OnCancelListener
{
  final SubmitRequestTask task;

  SubmitCancelListener2(SubmitRequestTask paramSubmitRequestTask)
  {
    this.task = paramSubmitRequestTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
