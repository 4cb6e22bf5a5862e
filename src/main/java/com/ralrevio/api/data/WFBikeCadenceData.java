package com.ralrevio.api.data;

import com.ralrevio.api.WFDisplaySettings;
import com.ralrevio.api.WFHardwareConnector;

/** @brief Information on the bike cadence sensor's state as of the last update */
public class WFBikeCadenceData extends WFSensorData {
	/** @brief Timestamp of the last bike cadence event */
	public long timestamp;
	
	/** @brief Event time of the last bike cadence event, in fractional seconds */
	public float accumCadenceTime;
	
	/** @brief Count of bike cadence revolutions */
	public long accumCrankRevolutions;
	
	/** @brief Instantaneous bikeCadence in revolutions/minute */
	public short instantCrankRPM;
	
	/** @brief Flag to indicate that the timestamp has rolled over */
	public boolean timestampOverflow;
	
	/**
	 * @brief Constructor.
	 * @param timestamp [in] - Time the object was created
	 */
	public WFBikeCadenceData(long timestamp) {
		// The argument goes only to the superclass; this class's own timestamp field is not set
		// here and stays 0 until assigned.
		super(timestamp);
	}
	
	/**
	 * @brief Get a string of the current sensor's cadence
	 *
	 * @param showUnits [in] - Whether or not to appended the RPM unit
	 *
	 * @return Formatted string with the current cadence
	 */
	public String getFormattedCadence(boolean showUnits) {
		String retVal = null;
		
		// Elapsed seconds since lastUpdateTime, with the fraction kept: 1500 ms gives 1.5,
		// compared against bikeCoastingTimeout.
		float timeDelta = (System.currentTimeMillis() - lastUpdateTime) / 1000.0f;
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		
		// show stale data string if there's been no update within the coasting timeout
		if (timeDelta > settings.bikeCoastingTimeout) {
			retVal = settings.staleDataString;
		} else {
			// convert data to string
			retVal = Integer.toString(instantCrankRPM);
			// append units if requested
			if (showUnits) {
				retVal += " RPM";
			}
		}
		
		return retVal;
	}
}
