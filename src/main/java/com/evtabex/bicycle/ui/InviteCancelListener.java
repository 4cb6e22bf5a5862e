/*
 * Cancel listener for the InviteTask progress dialog; it keeps a reference to the task, and its
 * onCancel body is empty.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class InviteCancelListener
  implements DialogInterface.OnCancelListener
{
  final InviteTask task;

  InviteCancelListener(InviteTask paramInviteTask)
  {
    this.task = paramInviteTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
