/*
 * Combined speed and cadence sensor of type 8 that turns library readings into a ValueDefaults
 * record and passes it to WorkoutService.onSensorData. The constructor sets the type, then
 * connects to the stored device; updateSpeedCadence is the poll, keeping the last revolution
 * totals and their times so a stalled crank or wheel reads 0 after five seconds.
 */
package com.evtabex.bicycle.sensor;

import com.ralrevio.api.WFHardwareConnector;
import com.ralrevio.api.comm.WFBikeSpeedCadenceConnection;
import com.ralrevio.api.data.WFBikeSpeedCadenceData;
import com.ralrevio.api.data.WFBikeSpeedCadenceRawData;
import com.evtabex.bicycle.service.ValueDefaults;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

public final class SpeedCadenceConnection extends SensorConnection {
    /**
     * A single record reused on every poll: endId gets the crank RPM, ratio the value worked out
     * from wheel RPM, and rate the value from total wheel revolutions.
     */
    ValueDefaults dataHolder;
    int lastCrankRevs = 0;
    long lastCrankTime = 0;
    int lastWheelRevs = 0;
    long lastWheelTime = 0;

    public SpeedCadenceConnection(WFHardwareConnector hardwareConnector) {
        super(hardwareConnector);
        sensorType = 8;
        dataHolder = new ValueDefaults();
        connectToPairedDevice();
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
     * Records the new status without calling AntSensorManager.notifyIfIdle.
     */
    @Override
    public final void updateStatus() {
        if (status != getConnectionStatus()) {
            status = getConnectionStatus();
        }
    }

    public final void updateSpeedCadence() {
        WFBikeSpeedCadenceConnection wFBikeSpeedCadenceConnection = null;
        if (connection instanceof WFBikeSpeedCadenceConnection) {
            wFBikeSpeedCadenceConnection = (WFBikeSpeedCadenceConnection) connection;
        }
        if (wFBikeSpeedCadenceConnection != null && wFBikeSpeedCadenceConnection.hasData()) {
            WFBikeSpeedCadenceData wFBikeSpeedCadenceData = wFBikeSpeedCadenceConnection.getBikeSpeedCadenceData();
            WFBikeSpeedCadenceRawData wFBikeSpeedCadenceRawData = wFBikeSpeedCadenceConnection.getBikeSpeedCadenceRawData();
            // A changed crank total means the crank turned; e.g. with the last change at 2000 ms
            // and none by 7001 ms, endId becomes 0.
            if (lastCrankRevs != wFBikeSpeedCadenceRawData.totalCrankRevolutions) {
                lastCrankTime = System.currentTimeMillis();
                lastCrankRevs = wFBikeSpeedCadenceRawData.totalCrankRevolutions;
                dataHolder.endId = Integer.valueOf(wFBikeSpeedCadenceData.instantCrankRPM);
            } else if (System.currentTimeMillis() > 5000 + lastCrankTime) {
                dataHolder.endId = Integer.valueOf(0);
            }
            if (lastWheelRevs != wFBikeSpeedCadenceRawData.totalWheelRevolutions) {
                lastWheelTime = System.currentTimeMillis();
                lastWheelRevs = wFBikeSpeedCadenceRawData.totalWheelRevolutions;
                // E.g. 200 wheel RPM with circumference 2.1 gives 0.06 * 200 * 2.1 = 25.2, and
                // 25.2 / 3.6 = 7.0 is stored in ratio.
                float wFBSCWheelRevolutions = ((0.06f) * ((float) wFBikeSpeedCadenceData.instantWheelRPM)) * com.evtabex.bicycle.ui.graph.AppSettings.getWheelCircumference();
                dataHolder.ratio = wFBSCWheelRevolutions / 3.6f;
            } else if (System.currentTimeMillis() > 5000 + lastWheelTime) {
                dataHolder.ratio = 0.0f;
            }
            // Recomputed on every poll from the running total; e.g. 1000 revolutions at
            // circumference 2.1 give 2.1.
            dataHolder.rate = ((float) wFBikeSpeedCadenceRawData.totalWheelRevolutions) * AppSettings.getWheelCircumference() / 1000.0f;
            // Sent on every poll that has data, even when no value changed.
            if (WorkoutService.getInstance() != null) {
                WorkoutService.getInstance().onSensorData(dataHolder);
            }
        }
    }
}
