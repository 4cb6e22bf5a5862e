/*
 * Static front for sensor state used across the app. It keeps two enable flags, opens the
 * accessory connect screen, resets the Bluetooth sensor link, and answers connection questions by
 * combining AntSensorManager's active sensors with whether BluetoothSensorManager has a device
 * name; a non-null device name counts as a connected sensor.
 */
package com.evtabex.bicycle.sensor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrevio.api.comm.WFSensorConnection.WFSensorConnectionStatus;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.AccessoryConnectActivity;
import com.evtabex.bicycle.utils.FeatureDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SensorHelper {
    /**
     * Boxed flags that change only through their setters; both start false.
     */
    private static Boolean bluetoothEnabled = Boolean.valueOf(false);
    private static Boolean wahooEnabled = Boolean.valueOf(false);

    public static void init() {
    }

    public static void setWahooEnabled(boolean isEnabled) {
        wahooEnabled = Boolean.valueOf(isEnabled);
    }

    public static boolean isWahooEnabled() {
        return wahooEnabled.booleanValue();
    }

    public static boolean isBluetoothEnabled() {
        return bluetoothEnabled.booleanValue();
    }

    public static void setBluetoothEnabled(boolean isEnabled) {
        bluetoothEnabled = Boolean.valueOf(isEnabled);
    }

    public static boolean isDeviceSupported() {
        return FeatureDetector.isAudioApiAvailable();
    }

    /**
     * The context must be an Activity, since it is cast to set the slide transition; any other
     * context throws ClassCastException after the activity has already been started.
     */
    public static void openAccessoryConnect(Context context) {
        context.startActivity(new Intent(context, AccessoryConnectActivity.class));
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    /**
     * Disconnects the Bluetooth sensor manager and ignores any exception; resetAllSensors does the
     * same.
     */
    public static void resetSensorConnections() {
        try {
            BluetoothSensorManager.getInstance().disconnect();
            bluetoothEnabled.booleanValue();
        } catch (Exception e) {
        }
    }

    public static void resetAllSensors() {
        try {
            BluetoothSensorManager.getInstance().disconnect();
            bluetoothEnabled.booleanValue();
        } catch (Exception e) {
        }
    }

    /**
     * Any exception from the manager yields a new empty list instead.
     */
    public static List getConnections() {
        List sensorList = null;
        try {
            sensorList = AntSensorManager.getInstance().getActiveSensors();
            return sensorList;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    public static boolean isWahooSensorConnected() {
        boolean isConnected = false;
        AntSensorManager sensorManager = AntSensorManager.getInstance();
        // With no manager, isConnected stays false and only the Bluetooth device name decides.
        if (sensorManager != null) {
            isConnected = sensorManager.hasActiveSensors();
            String message = "   WahooManager.getInstance().isSensorConnected() returns " + isConnected;
        }
        // True if either source reports a sensor, false only when neither does.
        if (isConnected || (BluetoothSensorManager.getDeviceName() == null)) {
            return isConnected;
        }
        return true;
    }

    public static boolean hasSpeedOrCadenceConnection() {
        // Counts only types 2 and 8, set by SpeedConnection and SpeedCadenceConnection, and only
        // their presence in the list, not their status; CadenceConnection's type 4 does not count.
        for (SensorConnection sensorConnection : (List<SensorConnection>) getConnections()) {
            if (sensorConnection.sensorType == 2 || sensorConnection.sensorType == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Bluetooth device name returns true at once; otherwise only a type-32 sensor, the type
     * HeartRateConnection sets, counts, and only when connected.
     */
    public static boolean hasConnectedSensor() {
        SensorConnection sensorConnection = null;
        if (BluetoothSensorManager.getDeviceName() != null) {
            return true;
        }
        Iterator connectionIterator = getConnections().iterator();
        while (connectionIterator.hasNext()) {
            sensorConnection = (SensorConnection) connectionIterator.next();
            if (sensorConnection.sensorType == 32 && sensorConnection.getConnectionStatus() == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
