package com.evtabex.bicycle.ui;

import android.view.View;

final class DeviceImageLongClickListener implements View.OnLongClickListener {
    DeviceImageLongClickListener(DeviceListAdapter adapter, int paramInt) {
        this.adapter = adapter;
        this.position = paramInt;
    }

    public final boolean onLongClick(View paramView)
    {
        MyDevicesProfileActivity.selectedPosition = position;
        // The view's tag must be an Integer media id; a null or other tag throws.
        int mediaId = (Integer) paramView.getTag();
        String.valueOf(mediaId);
        MyDevicesProfileActivity.showPhotoOptionsDialog(adapter.activity, mediaId);
        // Returning true consumes the long press.
        return true;
    }

    final DeviceListAdapter adapter;
    private final int position;
}
