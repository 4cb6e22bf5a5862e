package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ContinueCancelListener implements DialogInterface.OnCancelListener {

	public ContinueCancelListener(ConfirmDialogHolder confirmDialogHolder) {
		this.dialogHolder = confirmDialogHolder;
	}

	/**
	 * Cancelling does nothing, so the editor keeps its mode and draft.
	 */
	public final void onCancel(DialogInterface paramDialogInterface) {

	}

	final ConfirmDialogHolder dialogHolder;

}
