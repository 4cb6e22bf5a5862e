/*
 * Negative-button handler for the stop-workout confirmation. It only dismisses the dialog, whereas
 * the OK handler stops services and exits.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ConfirmStopNegativeListener implements DialogInterface.OnClickListener {
	final PopupMenuHelper helper;

	@Override
	final public void onClick(DialogInterface dialog, int which) {
	}

	ConfirmStopNegativeListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
