/*
 * A TimerTask whose every run calls AntSensorManager.notifyIfIdle on the Timer's background
 * thread, not on the UI thread.
 */
package com.evtabex.bicycle.ui;

import java.util.TimerTask;

import com.evtabex.bicycle.sensor.AntSensorManager;

final class AccessoryConnectTimerTask extends TimerTask {
	final AccessoryConnectActivity activity;

	@Override
	public final void run() {
		AntSensorManager.notifyIfIdle();
	}

	AccessoryConnectTimerTask(AccessoryConnectActivity accessoryconnectactivity) {
		activity = accessoryconnectactivity;
	}
}
