package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class DeviceIndexDialogListener implements
		DialogInterface.OnClickListener {
	/**
	 * index is fixed when the dialog is built and picks the item that the chosen action applies
	 * to.
	 */
	DeviceIndexDialogListener(MyDevicesProfileActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		// Only 0 and 1 act; any other value is just logged.
		switch (which) {
		default:
			Log.w("DevicesProfileActivity",
					"DialogInterface onClick : invalid which code");
			break;
		case 0:
			MyDevicesProfileActivity.setDeviceCover(this.activity, this.index);
			break;
		case 1:
			MyDevicesProfileActivity.deleteDeviceMedia(this.activity, this.index);
			break;
		}
	}

	final MyDevicesProfileActivity activity;
	private final int index;
}
