package com.ralrevio.api.data;

/** @brief Crank torque frequency page values of a bike power sensor */
public class WFBikePowerCTFData extends WFSensorData {

	public short eventCount;
	public int slope;
	public int timestamp;
	public int torqueTickStamp;
	public int averageCadence;
	public int torqueFrequency;
	public int averageTorque;
	public int averagePower;
	public int accumulatedCrankTicks;
	public int calibrationOffset;
	public float accumulatedTorque;

	public WFBikePowerCTFData(long timestamp) {
		super(timestamp);
	}
}
