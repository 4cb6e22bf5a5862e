package com.ralrevio.api.data;

/** @brief Raw information on the bike speed sensor's state as of the last update */
public class WFBikeSpeedRawData extends WFSensorData {

	public WFCommonData commonData;
	public int lastSpeedTime;
	public int totalWheelRevolutions;

	public WFBikeSpeedRawData(long timestamp) {
		super(timestamp);
		commonData = new WFCommonData();
	}
}
