package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class OkDialogClickListener implements DialogInterface.OnClickListener {

	public OkDialogClickListener(ConfirmDialogHolder confirmDialogHolder) {
		this.dialogHolder = confirmDialogHolder;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// okCallback must already be set on the holder, or this throws NullPointerException.
		this.dialogHolder.okCallback.onConfirm();
	}

	final ConfirmDialogHolder dialogHolder;

}
