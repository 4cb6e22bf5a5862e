/*
 * Base for one sensor link through the sensor library's hardware connector. A subclass sets
 * sensorType and calls connectToPairedDevice, which reuses the stored device for that type or, if
 * there is none and AntSensorManager is ready, starts an open search. The library then calls
 * connectionStateChanged, which drops invalid connections and saves the device once connected.
 * Status changes pass through updateStatus, whose base version also tells AntSensorManager;
 * without a library connection the status reads as idle.
 */
package com.evtabex.bicycle.sensor;

import com.ralrevio.api.WFHardwareConnector;
import com.ralrevio.api.comm.WFConnectionParams;
import com.ralrevio.api.comm.WFConnectionParams.WFDeviceParams;
import com.ralrevio.api.comm.WFSensorConnection;
import com.ralrevio.api.comm.WFSensorConnection.Callback;
import com.ralrevio.api.comm.WFSensorConnection.WFSensorConnectionStatus;
import com.evtabex.bicycle.service.WorkoutService;

public abstract class SensorConnection implements Callback {
    public WFHardwareConnector hardwareConnector;
    public short sensorType;
    public WFSensorConnection connection;
    /**
     * Last status seen by updateStatus, compared with the live value to detect changes.
     */
    public WFSensorConnectionStatus status = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;

    public SensorConnection(WFHardwareConnector connector) {
        setConnector(connector);
    }

    /**
     * Only an idle link starts a new connection; connecting or connected counts as success,
     * disconnecting as failure, and a missing hardware connector always fails.
     */
    private boolean connect(WFDeviceParams deviceParams) {
        boolean success = false;
        boolean initialized = hardwareConnector != null;
        if (initialized) {
            switch (getConnectionStatus()) {
                case WF_SENSOR_CONNECTION_STATUS_IDLE: {
                    WFConnectionParams params = new WFConnectionParams();
                    params.sensorType = sensorType;
                    // Null params leave device1 unset; connectToPairedDevice passes null when no
                    // device is stored.
                    if (deviceParams != null) {
                        params.device1 = deviceParams;
                    }
                    params.searchTimeout = 24;
                    // A null result leaves connection null and the attempt fails.
                    connection = hardwareConnector.initSensorConnection(params);
                    if (connection != null) {
                        connection.setCallback(this);
                        success = true;
                    } else {
                        success = false;
                    }
                    break;
                }
                case WF_SENSOR_CONNECTION_STATUS_DISCONNECTING:
                    success = false;
                    break;
                default:
                    success = initialized;
                    break;
            }
        }
        updateStatus();
        return success;
    }

    public void setConnector(WFHardwareConnector connector) {
        hardwareConnector = connector;
    }

    /**
     * Active links are asked to disconnect and keep their connection object, while an idle one is
     * unhooked and dropped; returns whether any connection existed before the call.
     */
    protected final boolean disconnect() {
        boolean initialized = connection != null;
        if (initialized) {
            switch (getConnectionStatus()) {
                case WF_SENSOR_CONNECTION_STATUS_CONNECTED:
                case WF_SENSOR_CONNECTION_STATUS_CONNECTING:
                case WF_SENSOR_CONNECTION_STATUS_DISCONNECTING:
                    connection.disconnect();
                    break;
                case WF_SENSOR_CONNECTION_STATUS_IDLE:
                    if (!(connection == null)) {
                        connection.setCallback(null);
                        connection = null;
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        updateStatus();
        return initialized;
    }

    /**
     * Falls back to idle when there is no connection, so callers need no null check.
     */
    public final WFSensorConnectionStatus getConnectionStatus() {
        return connection != null ? connection.getConnectionStatus() : WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;
    }

    public final String getStatusText() {
        String str = new String("Not connected");
        // A status not listed below keeps the initial "Not connected".
        switch (getConnectionStatus()) {
            case WF_SENSOR_CONNECTION_STATUS_CONNECTING:
                str = "connecting..";
                break;
            case WF_SENSOR_CONNECTION_STATUS_DISCONNECTING:
                str = "disconnected";
                break;
            case WF_SENSOR_CONNECTION_STATUS_CONNECTED:
                str = "connected";
                break;
            case WF_SENSOR_CONNECTION_STATUS_IDLE:
                str = "not connected";
                break;
        }
        return str;
    }

    @Override
    public void connectionStateChanged(WFSensorConnectionStatus connectionStatus) {
        String str = "connectionStateChanged( connState = %s)";
        Object[] objArr = new Object[1];
        objArr[0] = connectionStatus.toString();
        String.format(str, objArr);
        // An invalid connection is unhooked and dropped, so later status reads return idle.
        if (!(connection == null || connection.isValid())) {
            connection.setCallback(null);
            connection = null;
        }
        // Saves the connected device by type, number and transmission type so
        // connectToPairedDevice finds it next time; any failure, including a null WorkoutService
        // instance, is ignored.
        if (!(connection == null || !connection.isConnected())) {
            try {
                WorkoutService.getInstance().workoutDb.saveDeviceInfo(new SensorDeviceInfo(sensorType, connection.getDeviceNumber(), connection.getTransmissionType()));
            } catch (Exception e) {
            }
        }
        updateStatus();
    }

    /**
     * AntSensorManager is notified only when the status really changes.
     */
    public void updateStatus() {
        if (status != getConnectionStatus()) {
            status = getConnectionStatus();
            AntSensorManager.notifyIfIdle();
        }
    }

    public abstract String getSensorName();

    /**
     * Must run after sensorType is set, since both the lookup and the params use it.
     */
    protected final void connectToPairedDevice() {
        SensorDeviceInfo sensorDeviceInfo = null;
        try {
            sensorDeviceInfo = WorkoutService.getInstance().workoutDb.findDeviceInfo(sensorType);
        } catch (Exception e) {
        }
        if (sensorDeviceInfo != null) {
            WFDeviceParams params = new WFDeviceParams();
            // The narrowing casts wrap large stored values; e.g. a device number of 40000 becomes
            // -25536 as a short.
            params.deviceNumber = (short) sensorDeviceInfo.deviceNumber;
            params.transmissionType = (byte) sensorDeviceInfo.transmissionType;
            connect(params);
        } else if (AntSensorManager.isReady()) {
            connect((WFDeviceParams) null);
        }
    }

    /**
     * Adopts the first existing library connection for this type, taking a non-null array to hold
     * at least one element; returns false and changes nothing when the library returns null.
     */
    public final boolean findSensorConnections() {
        boolean success = false;
        WFSensorConnection[] sensorConnections = hardwareConnector.getSensorConnections(sensorType);
        success = sensorConnections != null;
        if (success) {
            connection = sensorConnections[0];
            connection.setCallback(this);
            updateStatus();
        }
        return success;
    }
}
