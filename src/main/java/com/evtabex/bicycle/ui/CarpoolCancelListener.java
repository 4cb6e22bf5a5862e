/*
 * Cancel callback for a CarpoolActivity dialog. It holds only the activity, which the static
 * handler receives as its argument.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CarpoolCancelListener implements DialogInterface.OnCancelListener {
    final CarpoolActivity activity;

    CarpoolCancelListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the dialog goes to CarpoolActivity.markDialogCancelled.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        CarpoolActivity.markDialogCancelled(activity);
    }
}
