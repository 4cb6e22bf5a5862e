/*
 * Handles the back key on a dialog by calling the optional cancel listener and then
 * GraphUiHelper.dismissProgress. It returns false, so the dialog's own back handling still runs.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final DialogInterface.OnCancelListener listener;

    DialogKeyListener(DialogInterface.OnCancelListener onCancel) {
        this.listener = onCancel;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        // Only the key-down is acted on, so the matching key-up does not cancel a second time.
        if (code == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onCancel(dialog);
            }
            GraphUiHelper.dismissProgress();
        }
        return false;
    }
}
