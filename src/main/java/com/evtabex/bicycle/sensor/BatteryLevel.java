/*
 * Battery states for a sensor reading; NO_BATTERY_DATA is the default SensorStatus uses.
 */
package com.evtabex.bicycle.sensor;

public enum BatteryLevel {
    NO_BATTERY_DATA,
    FULL,
    NORMAL,
    LOW,
    EMPTY
}
