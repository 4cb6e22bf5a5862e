/*
 * Negative-button listener for the circle confirmation dialog that ContactListFragment builds. It
 * takes no action of its own, and the dialog's own button handling closes it.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ContactCancelListener implements DialogInterface.OnClickListener {

	final ContactListFragment outer;

	ContactCancelListener( ContactListFragment contactListFragment ) {
		this.outer = contactListFragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}}
