package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class NegativeDialogClickListener implements DialogInterface.OnClickListener {
	
	public NegativeDialogClickListener(ConfirmDialogHolder confirmDialogHolder) {
		this.dialogHolder = confirmDialogHolder;
	}
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// cancelCallback must already be set on the holder, or this throws NullPointerException.
		dialogHolder.cancelCallback.onDecline();
	}

	final ConfirmDialogHolder dialogHolder;

}
