package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikeSpeedData;
import com.ralrevio.api.data.WFBikeSpeedRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Bike Speed connection object representing a data source with a single WFBikeSpeedData implementation.
 * @see WFSensorConnection
 * @see com.ralrevio.api.data.WFBikeSpeedData
 * @see com.ralrevio.api.data.WFBikeSpeedRawData
 */
public class WFBikeSpeedConnection extends WFSensorConnection
{
	/**
	 * Sensor type 2 must match the case in create() that builds this class.
	 */
	WFBikeSpeedConnection(byte channelNumber, WFSensorConnection.SensorConnectionHost callback)
		{ super(2, channelNumber, callback); }

	/**
	 * Polls the data decoder for the latest parsed Bike Speed data. If Bike Speed data is available, it will be fetched and returned. If not, null will be returned.
	 *
	 * @return The most recent parsed Bike Speed data, or null if there is none or if the internal parsed data implementation is not a WFBikeSpeedData-type class
	 */
	public WFBikeSpeedData getBikeSpeedData()
	{
		WFSensorData out = getData();
		// instanceof rejects null, so no host, no data or another data type all give null.
		return ((out instanceof WFBikeSpeedData) ? (WFBikeSpeedData)out : null);
	}

	/**
	 * Gets the most recently decoded Bike Speed raw data.
	 *
	 * @return Latest raw Bike Speed data
	 */
	public WFBikeSpeedRawData getBikeSpeedRawData()
	{
		WFSensorData out = getRawData();
		// Raw data follows the same null rule.
		return ((out instanceof WFBikeSpeedRawData) ? (WFBikeSpeedRawData)out : null);
	}
};
