package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class DeviceIndexDialogListener implements
		DialogInterface.OnClickListener {
	/**
	 * index is fixed when the dialog is built and picks the item that the chosen action applies
	 * to.
	 */
	DeviceIndexDialogListener(MyDevicesProfileActivity paramMyDevicesProfileActivity, int paramInt) {
		this.activity = paramMyDevicesProfileActivity;
		this.index = paramInt;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		// Only 0 and 1 act; any other value is just logged.
		switch (paramInt) {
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
