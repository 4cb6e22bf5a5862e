package com.ralrevio.api.data;

/** @brief Raw information on the heartrate sensor's state as of the last update */
public class WFHeartrateRawData extends WFSensorData {

	public WFCommonData commonData;
	public int beatTime;
	public short beatCount;
	public short computedHeartrate;
	public int previousBeatTime;

	public WFHeartrateRawData(long timestamp) {
		super(timestamp);
		commonData = new WFCommonData();
	}
}
