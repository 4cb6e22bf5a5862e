package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFBikeSpeedCadenceData;
import com.ralrevio.api.data.WFBikeSpeedCadenceRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Combined Bike Speed + Cadence connection object representing a data source with a WFBikeSpeedCadenceData implementation.
 * @see WFSensorConnection
 * @see com.ralrevio.api.data.WFBikeSpeedCadenceData
 * @see com.ralrevio.api.data.WFBikeSpeedCadenceRawData
 */
public class WFBikeSpeedCadenceConnection extends WFSensorConnection
{
	/**
	 * Sensor type 8 must match the case in create() that builds this class.
	 */
	WFBikeSpeedCadenceConnection(byte channelNumber,	WFSensorConnection.SensorConnectionHost callback)
		{ super(8, channelNumber, callback); }

	/**
	 * Polls the data decoder for the latest parsed Combined Bike Speed + Cadence data. If Bike Speed + Cadence data is available, it will be fetched and returned. If not, null will be returned.
	 *
	 * @return The most recent parsed Bike Speed + Cadence data, or null if there is none or if the internal parsed data implementation is not a WFBikeSpeedCadenceData-type class
	 */
	public WFBikeSpeedCadenceData getBikeSpeedCadenceData()
	{
		WFSensorData out = getData();
		// Null comes back both when there is no data and when the decoder holds another sensor's
		// data, since instanceof is false for null.
		return ((out instanceof WFBikeSpeedCadenceData) ? (WFBikeSpeedCadenceData)out : null);
	}

	/**
	 * Gets the most recently decoded Combined Bike Speed + Cadence raw data.
	 *
	 * @return Latest raw Bike Speed + Cadence data
	 */
	public WFBikeSpeedCadenceRawData getBikeSpeedCadenceRawData()
	{
		WFSensorData out = getRawData();
		// Same rule for raw data; callers cannot tell "no data yet" from "wrong type" here.
		return ((out instanceof WFBikeSpeedCadenceRawData) ? (WFBikeSpeedCadenceRawData)out : null);
	}
};
