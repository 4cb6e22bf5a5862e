/*
 * Click handler that restarts the sensor search from the accessory screen. It cancels the search
 * timer, shows the ANT searching state, resets sensor connections, sets wasRadioEnabled and starts
 * a Bluetooth search.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.sensor.SensorHelper;

final class AccessoryClickListener implements View.OnClickListener {
    AccessoryClickListener(AccessoryConnectActivity paramAccessoryConnectActivity) {
        this.activity = paramAccessoryConnectActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.cancelSearchTimer();
        this.activity.showAntSearching();
        SensorHelper.resetSensorConnections();
        this.activity.wasRadioEnabled = true;
        this.activity.startBluetoothSearch();
    }

    final AccessoryConnectActivity activity;
}
