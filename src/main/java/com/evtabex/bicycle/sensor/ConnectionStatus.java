/*
 * Connection states recorded in SensorStatus, whose default is NONE.
 */
package com.evtabex.bicycle.sensor;

public enum ConnectionStatus {
    CONNECTED,
    CONNECTING,
    CONNECTION_FAILED,
    CONNECTION_LOST,
    NONE
}
