package com.evtabex.bicycle.ui;

/**
 * Run by OkDialogClickListener when the positive button of the confirm dialog is clicked.
 */
public abstract interface DialogPositiveCallback {
	public abstract void onConfirm();
}
