/*
 * OK handler for the beta expiry warning (dialog 90). It takes no action, so pressing OK only
 * dismisses the dialog.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class BetaWarningOkListener implements DialogInterface.OnClickListener {
	final PopupMenuHelper helper;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	BetaWarningOkListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
