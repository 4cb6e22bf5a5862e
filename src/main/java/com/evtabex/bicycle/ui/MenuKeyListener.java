/*
 * Dialog key listener that dismisses the dialog on the menu key but returns false, so the key
 * event still reaches the dialog's default handling.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements android.content.DialogInterface.OnKeyListener {

    MenuKeyListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Menu key closes the dialog
        if (keyCode == 82) {
            dialog.dismiss();
        }
        return false;
    }
}
