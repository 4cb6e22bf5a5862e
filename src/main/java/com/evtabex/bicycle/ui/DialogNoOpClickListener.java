package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class DialogNoOpClickListener implements DialogInterface.OnClickListener {

	public DialogNoOpClickListener(
			MyDevicesProfileActivity paramMyDevicesProfileActivity) {
		this.activity = paramMyDevicesProfileActivity;
	}

	/**
	 * Does nothing, so the activity's state stays unchanged.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}

	final MyDevicesProfileActivity activity;

}
