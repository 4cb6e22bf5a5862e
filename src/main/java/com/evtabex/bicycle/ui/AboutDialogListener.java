/*
 * Cancels the about dialog when its button is pressed, closing it through the dialog's cancel
 * path.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class AboutDialogListener implements DialogInterface.OnClickListener {

    AboutDialogListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    final Login login;
}
