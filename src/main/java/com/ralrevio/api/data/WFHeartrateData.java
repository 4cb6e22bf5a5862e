package com.ralrevio.api.data;

import com.ralrevio.api.WFHardwareConnector;

/** @brief Information on the heartrate sensor's state as of the last update */
public class WFHeartrateData extends WFSensorData {
	/** @brief Timestamp of the last heartrate event */
	public long timestamp;
	
	/** @brief Computed heartrate from the moving average */
	public short computedHeartrate;
	
	/** @brief Total beats detected/accumulated */
	public long accumBeatCount;
	
	/** @brief Flag to indicate that this value has rolled over */
	public boolean timestampOverflow;
	
	/**
	 * @brief Constructor.
	 * @param timestamp [in] - Time the object was created
	 */
	public WFHeartrateData(long timestamp) {
		// The argument goes only to the superclass; this class's own timestamp field is not set
		// here and stays 0 until assigned.
		super(timestamp);
	}

	/**
	 * @brief Get a string of the current sensor's heartrate
	 *
	 * @param showUnits [in] - Whether or not to append the BPM unit
	 *
	 * @return Formatted string with the current heartrate
	 */
	public String getFormattedHeartrate(boolean showUnits) {
		String retVal = null;

		// Staleness comes from isStale(), not a coasting timeout, so heartrate blanks on the
		// superclass's rule alone.
		if (isStale()) {
			// show stale data string...
			retVal = WFHardwareConnector.activeSettings().staleDataString;
		} else {
			// convert data to string
			retVal = Integer.toString(computedHeartrate);
			
			// append units if requested
			if (showUnits) {
				retVal += " BPM";
			}
		}
		
		return retVal;
	}
}
