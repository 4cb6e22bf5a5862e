/*
 * Negative-button handler for the delete confirmation dialog; its body is empty, so choosing it
 * closes the dialog without deleting anything.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
   final DeleteClickListener parent;

   CancelDialogListener(DeleteClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
