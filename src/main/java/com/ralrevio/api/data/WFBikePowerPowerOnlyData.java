package com.ralrevio.api.data;

/** @brief Power-only page values of a bike power sensor */
public class WFBikePowerPowerOnlyData extends WFSensorData {

	public short eventCount;
	public short instantCadence;
	public int accumulatedPower;
	public int instantPower;
	public int averagePower;

	public WFBikePowerPowerOnlyData(long timestamp) {
		super(timestamp);
	}
}
