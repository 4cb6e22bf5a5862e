/*
 * Cancel handler for the stop-workout confirmation. Backing out of the dialog does nothing more
 * than close it.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ConfirmStopCancelListener implements DialogInterface.OnCancelListener {
	final PopupMenuHelper helper;

	@Override
	final public void onCancel(DialogInterface dialog) {
	}

	ConfirmStopCancelListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
