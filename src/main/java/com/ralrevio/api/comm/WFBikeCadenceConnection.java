package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikeCadenceData;
import com.ralrevio.api.data.WFBikeCadenceRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Bike Cadence connection object representing a data source with a single WFBikeCadenceData implementation.
 * @see WFSensorConnection
 * @see com.ralrevio.api.data.WFBikeCadenceData
 * @see com.ralrevio.api.data.WFBikeCadenceRawData
 */
public class WFBikeCadenceConnection extends WFSensorConnection
{
	/**
	 * Passes sensor type 4, the value create() maps to this class; the two must stay in step.
	 */
	WFBikeCadenceConnection(byte channelNumber,	WFSensorConnection.SensorConnectionHost callback)
		{ super(4,  channelNumber, callback); }

	/**
	 * Polls the data decoder for the latest parsed Bike Cadence data. If Bike Cadence data is available, it will be fetched and returned. If not, null will be returned.
	 * @return The most recent parsed Bike Cadence data, or null if there is none or if the internal parsed data implementation is not a WFBikeCadenceData-type class
	 */
	public WFBikeCadenceData getBikeCadenceData()
	{
		WFSensorData out = getData();
		// instanceof is also false for null, so a missing host, no data yet or a decoder of
		// another sensor type all yield null.
		return ((out instanceof WFBikeCadenceData) ? (WFBikeCadenceData)out : null);
	}

	/**
	 * Gets the most recently decoded Bike Cadence raw data. If raw data is available, it will be fetched and returned. If not, null will be returned.
	 * @return Latest raw Bike Cadence data
	 */
	public WFBikeCadenceRawData getBikeCadenceRawData()
	{
		WFSensorData out = getRawData();
		// Raw data follows the same null rule as the parsed data above.
		return ((out instanceof WFBikeCadenceRawData) ? (WFBikeCadenceRawData)out : null);
	}
};
