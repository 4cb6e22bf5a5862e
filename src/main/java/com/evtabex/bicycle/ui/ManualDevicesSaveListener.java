/*
 * Click handler that saves the device being edited through ManualDevicesActivity.saveDevice.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualDevicesSaveListener implements View.OnClickListener {

    ManualDevicesSaveListener(ManualDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManualDevicesActivity.saveDevice(activity);
    }

    final ManualDevicesActivity activity;
}
