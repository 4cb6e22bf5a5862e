package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the Bluetooth adapter for the heart-rate strap: off drops the link, on connects again.
 */
final class SensorBluetoothReceiver extends BroadcastReceiver {
    final BluetoothSensorManager owner;

    SensorBluetoothReceiver(BluetoothSensorManager manager) {
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                owner.disconnect();
            } else if (state == BluetoothAdapter.STATE_ON) {
                owner.updateGraph();
            }
        }
    }
}
