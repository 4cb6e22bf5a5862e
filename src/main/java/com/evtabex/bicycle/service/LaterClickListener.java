/*
 * Handler for the update notice's later button; it only dismisses the dialog and leaves the
 * updater untouched.
 */
package com.evtabex.bicycle.service;

import android.content.DialogInterface;

final class LaterClickListener implements android.content.DialogInterface.OnClickListener {
	final SoftwareUpdater updater;

	LaterClickListener(SoftwareUpdater updater){

		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
