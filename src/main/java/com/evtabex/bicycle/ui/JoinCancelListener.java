/*
 * Cancel listener for the JoinRequestTask progress dialog; it holds the task, and its onCancel
 * method has an empty body.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class JoinCancelListener
  implements DialogInterface.OnCancelListener
{
  final JoinRequestTask task;

  JoinCancelListener(JoinRequestTask paramJoinRequestTask)
  {
    this.task = paramJoinRequestTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
