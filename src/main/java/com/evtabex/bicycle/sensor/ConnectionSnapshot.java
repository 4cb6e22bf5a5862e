/*
 * Pairs a radio state with a device list; only code in this package can build one.
 */
package com.evtabex.bicycle.sensor;

import java.util.List;

public final class ConnectionSnapshot {
    public List devices;
    public RadioState status;

    ConnectionSnapshot(RadioState radioState, List devices) {
        status = radioState;
        this.devices = devices;
    }
}
