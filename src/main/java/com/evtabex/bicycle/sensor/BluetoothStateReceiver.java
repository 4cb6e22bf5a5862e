/*
 * Watches adapter state broadcasts and, when Bluetooth is off or turning off, posts the
 * AntSensorManager's restartTask to its workHandler so the restart runs on that handler, not
 * inside onReceive.
 */
package com.evtabex.bicycle.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final AntSensorManager manager;

    BluetoothStateReceiver(AntSensorManager antSensorManager) {
        manager = antSensorManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (intent.getAction().contentEquals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // A missing extra reads as 0, which matches neither value below, so nothing is posted.
            int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
            Integer.toString(intExtra);
            // STATE_OFF or STATE_TURNING_OFF
            if (10 == intExtra || 13 == intExtra) {
                manager.workHandler.post(manager.restartTask);
            }
        }
    }
}
