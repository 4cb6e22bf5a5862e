/*
 * Cancel listener for the SubmitRequestTask progress dialog; it stores a reference to that task,
 * and its onCancel method has an empty body.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class SubmitRequestCancelListener
  implements DialogInterface.OnCancelListener
{
  final SubmitRequestTask task;

  SubmitRequestCancelListener(SubmitRequestTask paramSubmitRequestTask)
  {
    this.task = paramSubmitRequestTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
