/*
 * SensorConnection named "FootPod" whose status update does nothing, so its status field keeps the
 * idle default.
 */
package com.evtabex.bicycle.sensor;

import com.ralrevio.api.WFHardwareConnector;

public final class FootPodConnection extends SensorConnection {
    @Override
    public final void setConnector(WFHardwareConnector hardwareConnector) {
        super.setConnector(hardwareConnector);
    }

    /**
     * Begins with no hardware connector and sensor type 0, so connection attempts fail until
     * setConnector supplies one.
     */
    protected FootPodConnection() {
        super(null);
    }

    @Override
    public final String getSensorName() {
        return "FootPod";
    }

    @Override
    public final void updateStatus() {
    }
}
