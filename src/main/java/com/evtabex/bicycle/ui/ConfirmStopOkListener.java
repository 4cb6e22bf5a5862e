/*
 * OK handler for the stop-workout confirmation. It stops the services and exits through Main, so
 * the helper's activity must be a Main or the cast throws.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ConfirmStopOkListener implements DialogInterface.OnClickListener {
	final PopupMenuHelper helper;

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		((Main) helper.activity).stopServicesAndExit();
	}

	ConfirmStopOkListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
