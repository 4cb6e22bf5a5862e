package com.ralrevio.api.data;

/** @brief Raw information on the bike speed and cadence sensor's state as of the last update */
public class WFBikeSpeedCadenceRawData extends WFSensorData {

	public WFCommonData commonData;
	public int lastCadenceTime;
	public int totalCrankRevolutions;
	public int lastSpeedTime;
	public int totalWheelRevolutions;

	public WFBikeSpeedCadenceRawData(long timestamp) {
		super(timestamp);
		commonData = new WFCommonData();
	}
}
