/*
 * Negative button of the delete-contact dialog: it does nothing itself, and AlertDialog dismisses
 * on a button press.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class WorkoutContactDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final DeleteContactClickListener deleteListener;

  WorkoutContactDeleteCancelListener(DeleteContactClickListener listener) {
    deleteListener = listener;
  }
  
  public final void onClick(DialogInterface dialog, int which) {}
}
