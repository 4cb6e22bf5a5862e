package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class DeviceDialogClickListener implements
		DialogInterface.OnClickListener {

	public DeviceDialogClickListener(
			MyDevicesProfileActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// Dismissed first, whatever the choice.
		dialog.dismiss();
		// 0 opens the camera and 1 the gallery picker. 2 does nothing, and any other value is
		// logged.
		switch (which) {
		default:
			Log.w("DevicesProfileActivity",
					"DialogInterface onClick : invalid which code");
			break;
		case 0:
			this.activity.openCamera();
			break;
		case 1:
			this.activity.openGalleryPicker();
			break;
		case 2:
		}
	}

	final MyDevicesProfileActivity activity;
}
