package com.ralrevio.api.data;

/** @brief Crank torque page values of a bike power sensor */
public class WFBikePowerCrankTorqueData extends WFSensorData {

	public short eventCount;
	public short crankTicks;
	public short instantCadence;
	public int accumulatedCrankPeriod;
	public int accumulatedCrankTicks;
	public float accumulatedTorque;
	public int averageCadence;
	public int angularVelocity;
	public int averageTorque;
	public int averagePower;

	public WFBikePowerCrankTorqueData(long timestamp) {
		super(timestamp);
	}
}
