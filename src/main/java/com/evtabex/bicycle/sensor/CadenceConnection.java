/*
 * SensorConnection for sensor type 4 named "CBSC"; building one at once tries the stored device
 * for that type, or a search when AntSensorManager is ready.
 */
package com.evtabex.bicycle.sensor;

import com.ralrevio.api.WFHardwareConnector;
import com.evtabex.bicycle.service.ValueDefaults;

public final class CadenceConnection extends SensorConnection {
    public static Integer defaultCadence = Integer.valueOf(-1);
    ValueDefaults dataHolder;
    int lastCrankRevs = 0;
    long lastCrankTime = 0;
    int lastWheelRevs = 0;
    long lastWheelTime = 0;

    public CadenceConnection(WFHardwareConnector hardwareConnector) {
        super(hardwareConnector);
        // Must be set before connectToPairedDevice, which looks up the stored device and builds
        // connection params by this type.
        sensorType = 4;
        dataHolder = new ValueDefaults();
        connectToPairedDevice();
    }

    public static void release() {
    }

    @Override
    public final void setConnector(WFHardwareConnector hardwareConnector) {
        super.setConnector(hardwareConnector);
    }

    @Override
    public final String getSensorName() {
        return "CBSC";
    }

    /**
     * Unlike the base version, this records the new status without calling
     * AntSensorManager.notifyIfIdle.
     */
    @Override
    public final void updateStatus() {
        if (status != getConnectionStatus()) {
            status = getConnectionStatus();
        }
    }
}
