package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnCancelListener {

	public ResetCancelListener(ConfirmDialogHolder confirmDialogHolder) {
		this.dialogHolder = confirmDialogHolder;
	}

	/**
	 * Cancelling is a no-op, so the editor state stays as it is.
	 */
	public final void onCancel(DialogInterface paramDialogInterface) {
	}

	final ConfirmDialogHolder dialogHolder;

}
