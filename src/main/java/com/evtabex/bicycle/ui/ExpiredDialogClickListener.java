/*
 * OK button of the expired-beta dialog (91). It calls Main.stopServicesAndExit, so the helper's
 * activity must be a Main or the cast throws.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ExpiredDialogClickListener implements DialogInterface.OnClickListener {
	final PopupMenuHelper helper;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((Main) helper.activity).stopServicesAndExit();
	}

	ExpiredDialogClickListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
