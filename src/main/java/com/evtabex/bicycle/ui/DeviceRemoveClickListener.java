package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Session;

final class DeviceRemoveClickListener implements
		DialogInterface.OnClickListener {
	DeviceRemoveClickListener(MyDevicesProfileActivity activity,
			Devices device) {
		this.activity = activity;
		this.device = device;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		try {
			// The server delete runs first. If it throws, the local list and adapter stay
			// unchanged and a failure toast is shown.
			Session.getInstance().deleteDevice(this.device.deviceKey);
			// remove matches by equals, so the held Devices object must be in the list.
			this.activity.devices.remove(this.device);
			this.activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(this.activity, "删除操作失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	final MyDevicesProfileActivity activity;
	private final Devices device;
}
