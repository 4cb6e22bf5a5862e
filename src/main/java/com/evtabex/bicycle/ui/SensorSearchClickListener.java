/*
 * Starts a sensor search on the owning AccessoryConnectActivity whenever the view it is attached
 * to is clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SensorSearchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AccessoryConnectActivity.beginSensorSearch(activity);
    }

    final AccessoryConnectActivity activity;

    SensorSearchClickListener(AccessoryConnectActivity connectActivity){
        activity = connectActivity;
    }
}
