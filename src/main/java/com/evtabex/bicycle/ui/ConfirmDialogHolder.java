package com.evtabex.bicycle.ui;

import android.app.Dialog;

/**
 * Callbacks must be set before a button click reaches them.
 */
public final class ConfirmDialogHolder {

	DialogPositiveCallback okCallback;
	DialogNegativeCallback cancelCallback;
	Dialog dialog = null;
	MotivationActivity activity = null;

	public ConfirmDialogHolder(MotivationActivity activity) {
		this.activity = activity;
	}

}
