/*
 * Negative-button handler for the delete confirmation dialog; its onClick has an empty body, so
 * the button only closes the dialog.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {

	final ContactRowDeleteClickListener parent;

	CancelDeleteListener(ContactRowDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
