/*
 * Cancel handler for the beta expiry warning (dialog 90). Cancelling does nothing beyond closing
 * the dialog, so the app keeps running.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class BetaWarningCancelListener implements DialogInterface.OnCancelListener {
	final PopupMenuHelper helper;

	@Override
	public final void onCancel(DialogInterface dialog) {
	}

	BetaWarningCancelListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
