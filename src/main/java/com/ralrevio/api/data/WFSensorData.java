package com.ralrevio.api.data;

import com.ralrevio.api.WFHardwareConnector;

/** @brief Base of every sensor data object: the time of the sensor's last update */
public class WFSensorData {

	/** @brief Time (ms) of the last sensor update the data was built from */
	protected long lastUpdateTime;

	public WFSensorData(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/** @brief True when the last update is older than the active stale data timeout */
	public boolean isStale() {
		return System.currentTimeMillis() - lastUpdateTime > WFHardwareConnector.activeSettings().staleDataTimeout * 1000.0f;
	}
}
