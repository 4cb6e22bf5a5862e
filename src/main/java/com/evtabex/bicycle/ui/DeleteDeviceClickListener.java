package com.evtabex.bicycle.ui;

import android.view.View;

final class DeleteDeviceClickListener implements View.OnClickListener {
    DeleteDeviceClickListener(DeviceListAdapter adapter, int paramInt) {
        this.adapter = adapter;
        this.position = paramInt;
    }

    public final void onClick(View paramView)
    {
        // Passes the row index captured when the row was bound to confirmDeleteDevice.
        MyDevicesProfileActivity.confirmDeleteDevice(adapter.activity, position);
    }

    final DeviceListAdapter adapter;
    private final int position;
}
