package com.evtabex.bicycle.ui;

import android.view.View;

final class DeviceActionClickListener implements View.OnClickListener {

	public DeviceActionClickListener(
			MyDevicesProfileActivity paramMyDevicesProfileActivity) {
		this.activity = paramMyDevicesProfileActivity;
	}

	public final void onClick(View paramView) {
		// Every click, whatever the view, is forwarded to the activity through openManualDevices.
		MyDevicesProfileActivity.openManualDevices(this.activity);
	}

	final MyDevicesProfileActivity activity;

}
