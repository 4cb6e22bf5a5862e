/*
 * Positive button of the GPS-disabled warning (dialog 23). It sets the warn-when-no-GPS flag in
 * AppSettings to false, and the dialog then closes as usual.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class DisableWarningClickListener implements DialogInterface.OnClickListener {
	final PopupMenuHelper helper;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppSettings.setWarnWhenNoGps(false);
	}

	DisableWarningClickListener(PopupMenuHelper helper) {
		this.helper = helper;
	}
}
