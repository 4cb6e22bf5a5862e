/*
 * On click, resets the sensor connections through SensorHelper, sets the activity's
 * wasRadioEnabled flag to false, and then calls finishWithDone on the activity that was passed to
 * the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.sensor.SensorHelper;

final class AccessoryConnectClickListener
    implements android.view.View.OnClickListener
{

    AccessoryConnectClickListener(AccessoryConnectActivity accessoryconnectactivity)
    {
        this.activity = accessoryconnectactivity;
    }

    @Override
    public final void onClick(View v)
    {
    	SensorHelper.resetSensorConnections();
        activity.wasRadioEnabled = false;
        activity.finishWithDone();
    }

    final AccessoryConnectActivity activity;
}
