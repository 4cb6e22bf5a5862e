/*
 * Cancel button handler for the download progress dialog; it closes the dialog and flags the
 * shared updater as cancelled.
 */
package com.evtabex.bicycle.service;

import android.content.DialogInterface;

final class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {
	final SoftwareUpdater updater;

	CancelDownloadListener(SoftwareUpdater updater){
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelled = true;
		
	}
}
