/*
 * One sensor's readings, connection state and battery, holding zeros, NONE and NO_BATTERY_DATA
 * until a connection fills them.
 */
package com.evtabex.bicycle.sensor;

public final class SensorStatus {
    public ConnectionStatus connStatus = ConnectionStatus.NONE;
    public Integer averageValue = Integer.valueOf(0);
    public Integer currentValue = Integer.valueOf(0);
    public int rawValue;
    public BatteryLevel battery = BatteryLevel.NO_BATTERY_DATA;

    /**
     * Prints the current and average values, connection state and battery on one line.
     */
    @Override
    public final String toString() {
        return "Now: " + currentValue + "; Avg: " + averageValue + "; connStatus: " + connStatus + "; battery: " + battery;
    }
}
