package com.evtabex.bicycle.ui;

/**
 * Run by NegativeDialogClickListener when the negative button of the confirm dialog is clicked.
 */
public abstract interface DialogNegativeCallback {
	public abstract void onDecline();
}
