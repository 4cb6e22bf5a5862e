/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog. It keeps
 * the DeleteGoodsListener it was given.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(DeleteGoodsListener paramDeleteGoodsListener) {
        this.section = paramDeleteGoodsListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }

    final DeleteGoodsListener section;
}
