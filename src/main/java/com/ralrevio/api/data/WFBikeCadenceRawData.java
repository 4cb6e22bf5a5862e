package com.ralrevio.api.data;

/** @brief Raw information on the bike cadence sensor's state as of the last update */
public class WFBikeCadenceRawData extends WFSensorData {

	public WFCommonData commonData;
	public int lastCadenceTime;
	public int totalCrankRevolutions;

	public WFBikeCadenceRawData(long timestamp) {
		super(timestamp);
		commonData = new WFCommonData();
	}
}
