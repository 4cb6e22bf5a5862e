package com.ralrevio.api.data;

import com.ralrevio.api.WFDisplaySettings;
import com.ralrevio.api.WFHardwareConnector;

import java.text.DecimalFormat;

/** @brief Information on the bike speed sensor's state as of the last update */
public class WFBikeSpeedData extends WFSensorData {
	
	/** @brief Timestamp of the last bike speed event */
	public long timestamp;
	
	/** @brief Count of wheel revolutions */
	public long accumWheelRevolutions;
	
	/** @brief Event time of the last wheel speed event, in fractional seconds */
	public float accumSpeedTime;
	
	/** @brief Instantaneous wheel speed in revolutions/minute */
	public int instantWheelRPM;
	
	/** @brief Flag to indicate that the timestamp has rolled over */
	public boolean timestampOverflow;
	
	/**
	 * @brief Constructor
	 *
	 * @param timestamp [in] - Time at which the object was created
	 */
	public WFBikeSpeedData(long timestamp) {
		// The argument goes only to the superclass; this class's own timestamp field is not set
		// here and stays 0 until assigned.
		super(timestamp);
	}
	
	/**
	 * @brief Get a string describing the current sensor's distance
	 *
	 * @param showUnits [in] - Whether or not to apend the appropriate unit
	 *
	 * @return string describing the sensor's distance, formatted per the user's preference
	 */
	public String getFormattedDistance(boolean showUnits) {
		// No staleness check: distance shows the last accumulated count even after updates stop.
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		String retVal = null;
		
		// convert revolutions to kilometers: revolutions * circumference (m) / 1000 to convert m to km
		double distance = accumWheelRevolutions * settings.bikeWheelCircumference / 1000.0;
		// Example: 500 revolutions on a 2.0 m wheel give 1.00 km, or 0.62 mi.
		if (!settings.useMetricUnits) {
			distance *= 0.621371192;
		}
		
		// convert data to string
		retVal = new DecimalFormat("0.00").format(distance);
		
		// append units if requested
		if (showUnits) {
		    if (settings.useMetricUnits) {		
				retVal += " km";
			} else {
				retVal += " mi";
			}
		}
		
		return retVal;
	}

	
	/**
	 * @brief Get a string of the current sensor's speed
	 *
	 * @param showUnits [in] - Whether or not to append the appropriate unit
	 *
	 * @return Formatted string describing the speed
	 */
	public String getFormattedSpeed(boolean showUnits) {
		String retVal = null;
	
		// Elapsed seconds since the superclass's lastUpdateTime; 1500 ms gives 1.5.
		float timeDelta = (System.currentTimeMillis() - lastUpdateTime) / 1000.0f;
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		
		// show stale data string if there's been no update within the coasting timeout
		if (timeDelta > settings.bikeCoastingTimeout) {
			retVal = settings.staleDataString;
		} else {
			// convert RPM to km/h: RPM * 60 (minutes per hour) * wheel circumference (m) / 1000 (m to km), or 0.06 * rpm * wheel circumference
			double kph = 0.06 * instantWheelRPM * settings.bikeWheelCircumference;
			
			// convert to MPH if we're using standard units
			if (!settings.useMetricUnits) {
				// Example: 60 RPM on a 2.0 m wheel is 7.2 km/h, or about 4.47 MPH, shown as "4.5".
				kph *= 0.621371192;
			}
			
			// convert data to string
			retVal = new DecimalFormat("0.0").format(kph);   
		
			// append units if requested
			if (showUnits) {
				if (settings.useMetricUnits) {		
					retVal += " km/h";
				} else {
					retVal += " MPH";
				}
			}
		}
		
		return retVal;
	}
}
