/*
 * Speed sensor of type 2 named "WF_SENSORTYPE_BIKE_SPEED"; building one connects to the stored
 * device for that type, or searches when AntSensorManager is ready.
 */
package com.evtabex.bicycle.sensor;

import com.ralrevio.api.WFHardwareConnector;
import com.evtabex.bicycle.service.ValueDefaults;

public final class SpeedConnection extends SensorConnection {
    public static Float defaultSpeed = Float.valueOf(-1.0f);
    ValueDefaults dataHolder;
    int lastCrankRevs = 0;
    long lastCrankTime = 0;
    int lastWheelRevs = 0;
    long lastWheelTime = 0;

    public SpeedConnection(WFHardwareConnector hardwareConnector) {
        super(hardwareConnector);
        // Set before connectToPairedDevice, which looks up and connects by this type.
        sensorType = 2;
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
        return "WF_SENSORTYPE_BIKE_SPEED";
    }

    /**
     * Records the new status without calling AntSensorManager.notifyIfIdle, unlike the base
     * version.
     */
    @Override
    public final void updateStatus() {
        if (status != getConnectionStatus()) {
            status = getConnectionStatus();
        }
    }
}
