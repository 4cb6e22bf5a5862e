package com.ralrevio.api.data;

/** @brief Wheel torque page values of a bike power sensor */
public class WFBikePowerWheelTorqueData extends WFSensorData {

	public short eventCount;
	public short wheelTicks;
	public short instantCadence;
	public int accumulatedWheelPeriod;
	public int accumulatedWheelTicks;
	public float accumulatedTorque;
	public int averageSpeed;
	public int distance;
	public int angularVelocity;
	public int averageTorque;
	public int averagePower;
	public int wheelRPM;
	public long calculatedCrankTicks;

	public WFBikePowerWheelTorqueData(long timestamp) {
		super(timestamp);
	}
}
