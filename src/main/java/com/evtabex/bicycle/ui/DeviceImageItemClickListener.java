package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Devices;

import java.util.ArrayList;

final class DeviceImageItemClickListener implements AdapterView.OnItemClickListener {
    DeviceImageItemClickListener(DeviceListAdapter adapter, Devices devices) {
        this.adapter = adapter;
        this.devices = devices;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        Intent localIntent = new Intent(adapter.activity, ImageGalleryActivity.class);
        // The cast requires devices.media to be an ArrayList of Parcelables at runtime. The
        // gallery opens at the tapped index.
        localIntent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList)devices.media);
        localIntent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", paramInt);
        adapter.activity.startActivity(localIntent);
        return ;
    }

    final DeviceListAdapter adapter;
    private final Devices devices;
}
