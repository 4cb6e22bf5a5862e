/*
 * Dialog button handler whose click does nothing, so pressing that button only closes the dialog.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ItemDeleteClickListener owner;

    NoOpDialogListener(ItemDeleteClickListener o) {
        owner = o;
    }

    public final void onClick(DialogInterface dlg, int i) {
    }
}
