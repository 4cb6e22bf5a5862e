package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty body; a click here changes nothing.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MediaListHolder owner;

    NoOpDialogListener(MediaListHolder o) {
        owner = o;
    }

    public final void onClick(DialogInterface dlg, int i) {
    }
}
