package com.evtabex.bicycle.ui;

import android.view.View;

final class AddPhotoClickListener implements View.OnClickListener {
    AddPhotoClickListener(DeviceListAdapter adapter, int paramInt) {
        this.adapter = adapter;
        this.position = paramInt;
    }

    public final void onClick(View paramView)
    {
        // Records the row in selectedPosition before showPickPhotoDialog runs, as an image tap does.
        MyDevicesProfileActivity.selectedPosition = position;
        MyDevicesProfileActivity.showPickPhotoDialog(adapter.activity);
    }

    final DeviceListAdapter adapter;
    private final int position;
}
