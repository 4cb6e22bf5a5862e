/*
 * Retries the accessory scan in a fixed order: sensor connections are reset, the activity's
 * wasRadioEnabled is set to true, and then a new Bluetooth search is started.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.sensor.SensorHelper;

final class SensorSearchRetryListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;

    SensorSearchRetryListener(AccessoryConnectActivity paramAccessoryConnectActivity) {
        this.activity = paramAccessoryConnectActivity;
    }

    @Override
    public final void onClick(View paramView) {
        SensorHelper.resetSensorConnections();
        this.activity.wasRadioEnabled = true;
        this.activity.startBluetoothSearch();
    }
}
