/*
 * Heart-rate sensor of type 32 that turns library readings into a SensorStatus and pushes it to
 * WorkoutService. updateHeartRate is the poll: it publishes the computed rate only when the beat
 * count moves, and reports 0 once ten seconds pass without a new beat.
 */
package com.evtabex.bicycle.sensor;

import com.ralrevio.api.WFHardwareConnector;
import com.ralrevio.api.comm.WFHeartrateConnection;
import com.ralrevio.api.data.WFHeartrateData;
import com.ralrevio.api.data.WFHeartrateRawData;
import com.evtabex.bicycle.service.WorkoutService;

public final class HeartRateConnection extends SensorConnection {
    int lastBeatCount = 0;
    long lastBeatTime = 0;
    SensorStatus sensorData;

    @Override
    public final String getSensorName() {
        return "HRM";
    }

    public final void updateHeartRate() {
        WFHeartrateConnection wFHeartrateConnection = null;
        if (connection instanceof WFHeartrateConnection) {
            wFHeartrateConnection = (WFHeartrateConnection) connection;
        }
        if (wFHeartrateConnection != null && wFHeartrateConnection.hasData()) {
            WFHeartrateData wFHeartrateData = wFHeartrateConnection.getHeartrateData();
            WFHeartrateRawData wFHeartrateRawData = wFHeartrateConnection.getHeartrateRawData();
            // A changed beat count marks a new beat; e.g. with the last beat at 1000 ms and no new
            // beat by 11001 ms, the value becomes 0.
            if (lastBeatCount != wFHeartrateRawData.beatCount) {
                lastBeatTime = System.currentTimeMillis();
                lastBeatCount = wFHeartrateRawData.beatCount;
                sensorData.currentValue = Integer.valueOf((int) wFHeartrateData.computedHeartrate);
            } else if (System.currentTimeMillis() > 10000 + lastBeatTime) {
                sensorData.currentValue = Integer.valueOf(0);
            }
            // Runs even when the value did not change, so the service gets the status on every
            // poll that has data.
            if (WorkoutService.getInstance() != null) {
                WorkoutService.getInstance().onFitnessData(sensorData);
            }
        }
    }

    public HeartRateConnection(WFHardwareConnector hin) {
        super(hin);
        // sensorData and sensorType must exist before connectToPairedDevice runs.
        sensorData = new SensorStatus();
        sensorType = 32;
        sensorData.battery = BatteryLevel.NO_BATTERY_DATA;
        // Starts as CONNECTED whatever the library's status is, and this class never changes it.
        sensorData.connStatus = ConnectionStatus.CONNECTED;
        connectToPairedDevice();
    }
}
