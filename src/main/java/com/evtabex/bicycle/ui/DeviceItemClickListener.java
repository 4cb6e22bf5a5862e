package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	DeviceItemClickListener(MyDevicesProfileActivity paramMyDevicesProfileActivity) {
		this.activity = paramMyDevicesProfileActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramPosition, long paramLong) {
		// Only the tapped list position is passed on; the item view and id are ignored.
		this.activity.showDeviceDetail(paramPosition);
	}

	final MyDevicesProfileActivity activity;
}
