package com.evtabex.bicycle.sensor;

/**
 * Radio availability, carried in a ConnectionSnapshot next to the device list.
 */
public enum RadioState {
    DISABLED,
    ERROR,
    IDLE,
    NOT_SUPPORTED,
    NO_RADIO_LIB,
    RADIO_IN_USE,
    READY,
    SUSPENDED
}
