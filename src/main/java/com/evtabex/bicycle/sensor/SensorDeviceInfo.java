/*
 * Identity of a paired sensor: its type, device number and transmission type, built either
 * directly or from a DeviceCursor row.
 */
package com.evtabex.bicycle.sensor;

import com.evtabex.bicycle.database.DeviceCursor;

public final class SensorDeviceInfo {
    public int deviceNumber;
    public int sensorType;
    public int transmissionType;

    /**
     * Arguments come in type, number, transmission-type order, the same order
     * connectionStateChanged passes them.
     */
    public SensorDeviceInfo(int sensorType, int deviceNumber, int transmissionType) {
        this.sensorType = sensorType;
        this.deviceNumber = deviceNumber;
        this.transmissionType = transmissionType;
    }

    public SensorDeviceInfo(DeviceCursor deviceCursor) {
        sensorType = deviceCursor.getSensorType();
        deviceNumber = deviceCursor.getDeviceNumber();
        transmissionType = deviceCursor.getTransmissionType();
    }
}
