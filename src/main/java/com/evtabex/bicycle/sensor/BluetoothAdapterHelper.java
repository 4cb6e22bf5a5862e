/*
 * Keeps the device's default BluetoothAdapter in static fields and exposes two adapter calls as
 * static methods; getInstance must run first, since it is what fills the adapter field.
 */
package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothAdapterHelper {
    private static BluetoothAdapter bluetoothAdapter;
    private static BluetoothAdapterHelper instance;

    static {
        try {
            Class.forName("android.bluetooth.BluetoothAdapter");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void init() {
    }

    public static BluetoothAdapterHelper getInstance() {
        // Checking both fields means that when the platform reports no default adapter, every call
        // fetches again and builds a new instance.
        if (bluetoothAdapter == null || instance == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            instance = new BluetoothAdapterHelper();
        }
        return instance;
    }

    public static boolean cancelDiscovery() {
        return bluetoothAdapter.cancelDiscovery();
    }

    public static boolean isEnabled() {
        return bluetoothAdapter.isEnabled();
    }
}
