/*
 * Click handler on the accessory screen. It switches off one SensorHelper option and resets the
 * sensor connections, and only then shows the sensor setup view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.sensor.SensorHelper;

final class AccessoryBluetoothClickListener implements View.OnClickListener {
	AccessoryBluetoothClickListener(AccessoryConnectActivity accessoryconnectactivity) {
		activity = accessoryconnectactivity;
	}

	final AccessoryConnectActivity activity;

	public final void onClick(View view) {
		SensorHelper.setWahooEnabled(false);
		SensorHelper.resetSensorConnections();
		activity.showSensorSetupView();
	}
}
