/*
 * Cancelling the expired-beta dialog, for example with back, exits just as OK does, through
 * Main.stopServicesAndExit. This requires the helper's activity to be a Main.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	final PopupMenuHelper helper;

	@Override
	public final void onCancel(DialogInterface dialog) {
		((Main) helper.activity).stopServicesAndExit();
	}

	ExitOnCancelListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
