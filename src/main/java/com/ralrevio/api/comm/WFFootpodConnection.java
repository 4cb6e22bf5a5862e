package com.ralrevio.api.comm;

import com.ralrevio.api.data.WFFootpodData;
import com.ralrevio.api.data.WFFootpodRawData;
import com.ralrevio.api.data.WFSensorData;

/**
 * Footpod connection object representing a data source with a single WFFootpodData implementation.
 * @see WFSensorConnection
 * @see com.ralrevio.api.data.WFFootpodData
 * @see com.ralrevio.api.data.WFFootpodRawData
 */
public class WFFootpodConnection extends WFSensorConnection
{
	WFFootpodConnection(byte channelNumber, WFSensorConnection.SensorConnectionHost callback)
	{
		// Sensor type 16 must match the case in create() that builds this class.
		super(16, channelNumber, callback);
	}

	/**
	 * Fetches the current footpod data.
	 *
	 * @return The footpod data, or null if there is none or it is not footpod data.
	 */
	public WFFootpodData getFootpodData()
	{
		WFSensorData out = getData();
		// instanceof rejects null, so no host, no data or data of another sensor type all return
		// null.
		return ((out instanceof WFFootpodData) ? (WFFootpodData)out : null);
	}

	/**
	 * Fetches the current footpod raw data.
	 *
	 * @return The footpod raw data, or null if there is none or it is not footpod raw data.
	 */
	public WFFootpodRawData getFootpodRawData()
	{
		WFSensorData out = getRawData();
		return ((out instanceof WFFootpodRawData) ? (WFFootpodRawData) out : null);
	}
};
