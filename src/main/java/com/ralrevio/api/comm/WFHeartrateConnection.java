package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFHeartrateData;
import com.ralrevio.api.data.WFHeartrateRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Heartrate connection object representing a data source with a single WFHeartrateData implementation.
 * @see WFSensorConnection
 * @see com.ralrevio.api.data.WFHeartrateData
 * @see com.ralrevio.api.data.WFHeartrateRawData
 */
public class WFHeartrateConnection extends WFSensorConnection
{
	/**
	 * Sensor type 32 must match the case in create() that builds this class.
	 */
	WFHeartrateConnection(byte channelNumber, WFSensorConnection.SensorConnectionHost callback)
		{ super(32, channelNumber, callback); }

	/**
	 * Gets the current heartrate data.
	 * @return The heartrate data, or null if there is none or it is not heartrate data.
	 */
	public WFHeartrateData getHeartrateData()
	{
		WFSensorData out = getData();
		// instanceof rejects null, so a missing host, no data yet or another sensor's data all
		// return null.
		return ((out instanceof WFHeartrateData) ? (WFHeartrateData)out : null);
	}

	/**
	 * Gets the current heartrate raw data.
	 * @return The heartrate raw data, or null if there is none or it is not heartrate raw data.
	 */
	public WFHeartrateRawData getHeartrateRawData()
	{
		WFSensorData out = getRawData();
		return ((out instanceof WFHeartrateRawData) ? (WFHeartrateRawData)out : null);
	}
};
