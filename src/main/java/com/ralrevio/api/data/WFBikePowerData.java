package com.ralrevio.api.data;

import com.ralrevio.api.WFHardwareConnector;
import com.ralrevio.api.WFHardwareConnectorTypes$WFBikePowerType;

/**
 * @brief Information on the bike power sensor's state as of the last update
 */
public class WFBikePowerData extends WFSensorData {
	
	/** @brief Timestamp of the last bike power event */
	public long timestamp;
	
	/** @brief Count of the number of bike power events */
	public short ucEventCount;
	
	/** @brief Instantaneous cadence read from the sensor (RPM) */
	public short ucInstCadence;
	
	/** @brief Instantaneous power read from the sensor (W) */
	public long ulAveragePower;

	/** @brief Accumulated torque from the latest power message (NM) */
	public float fpAccumulatedTorque;

	/** @brief Count of crank frequency ticks */
	public long ulAccumulatedTicks;

	/** @brief Computed crank frequency ticks (Hz) */
	public long ulCalculatedCrankTicks;
	
	/** @brief Type of the sensor which sent the update */
	public WFHardwareConnectorTypes$WFBikePowerType sensorType;
	
	/** @brief Flag to indicate that the timestamp has rolled over */
	public boolean timestampOverflow;
	
	/**
	 * @brief Constructor.
	 * @param timestamp [in] - Time the object was created
	 */
	public WFBikePowerData(long timestamp) {
		// The argument goes only to the superclass; this class's own timestamp field is not set
		// here and stays 0 until assigned.
		super(timestamp);
	}
	
	/**
	 * @brief Formatted string of instant power event
	 *
	 * @param showUnits [in] - Whether or not to add the units string to the end of the result
	 *
	 * @return Formatted string of Instant power event
	 */
	public String getFormattedPower(boolean showUnits) {
		String retVal = null;
		
		// Staleness comes from isStale(), not the coasting timeout the speed and cadence
		// formatters use.
		if (isStale()) {
			// show stale data string...
			retVal = WFHardwareConnector.activeSettings().staleDataString;
		} else {
			// convert data to string
			retVal = Long.toString(ulAveragePower);
			
			// append units if requested
			if (showUnits) {
				retVal += " watts";
			}
		}
		
		return retVal;
	}

}
