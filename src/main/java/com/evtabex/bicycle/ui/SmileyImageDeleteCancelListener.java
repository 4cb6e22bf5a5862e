/*
 * Negative-button handler for the delete-image dialog; its body is empty, and the AlertDialog
 * dismisses itself after any button press.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class SmileyImageDeleteCancelListener implements DialogInterface.OnClickListener {
    final MediaLongClickListener outer;

    SmileyImageDeleteCancelListener(MediaLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
