package com.evtabex.bicycle.ui;

import android.view.View;

final class DeviceImageClickListener implements View.OnClickListener {
    DeviceImageClickListener(DeviceListAdapter adapter, int paramInt) {
        this.adapter = adapter;
        this.position = paramInt;
    }

    public final void onClick(View paramView)
    {
        // Stored first, because LoadDevicesTask later reads selectedPosition to pick the device
        // for uploads.
        MyDevicesProfileActivity.selectedPosition = position;
        MyDevicesProfileActivity.showPickPhotoDialog(adapter.activity);
    }

    final DeviceListAdapter adapter;
    private final int position;
}
