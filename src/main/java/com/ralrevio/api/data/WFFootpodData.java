package com.ralrevio.api.data;

import com.ralrevio.api.WFDisplaySettings;
import com.ralrevio.api.WFHardwareConnector;

import java.text.DecimalFormat;

/** @brief Information on the footpod's state as of the last update */
public class WFFootpodData extends WFSensorData {
	/** @brief The speed reported by the footpod, in m/s */
	public float instantaneousSpeed;
	
	/** @brief The cadence reported by the footpod, in seconds/stride (i.e. one stride every X seconds) */
	public float cadence;
	
	/** @brief The total distance traveled by the footpod's wearer, in meters */
	public float accumulatedDistance;
	
	/** @brief The current internal stride count (count that never stops) */
	public long accumulatedStride;
	
	/** @brief The current footpod time reported by the sensor, in seconds */
	public float lastTime;
	
	/** @brief The last internal timestamp the footpod reported (parameter that just keeps ticking) */
	public long timestamp;
	
	/** @brief Flag to indicate if the timestamp has rolled over */
	public boolean timestampOverflow;
	
	/**
	 * @brief Constructor.
	 * @param timestamp [in] - time the object was created
	 */
	public WFFootpodData(long timestamp) {
		super(timestamp);	
	}

	/**
	 * @brief Format speed as a string
	 *
	 * @param showUnits [in] - Whether or not to add units to the returned string
	 *
	 * @return the speed as a string in the user-preferred units
	 */
	public String getFormattedSpeed(boolean showUnits) {
		String retVal = null;
	
		// get global display settings
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();

		// Below 0.01 m/s the wearer is treated as stopped and the stale string is shown instead of
		// a near-zero speed.
		if (isStale() || instantaneousSpeed < 0.01) {
			// show stale data string...
			retVal = settings.staleDataString;
		} else {
			// start with meters per second
			double speed = instantaneousSpeed;
			
			// convert to feet if we're using standard units
			if (!settings.useMetricUnits) {
				// Feet per metre: 3.0 m/s becomes 9.84 ft/s.
				speed *= 3.2808399;
			}
			
			// convert data to string
			retVal = new DecimalFormat("0.00").format(speed);   
			
			// append units if requested
			if (showUnits) {
				if (settings.useMetricUnits) {
					retVal += " m/s";
				} else {
					retVal += " ft/s";
				}
			}
		}
		
		return retVal;
	}
	
	/**
	 * @brief Format distance as a string
	 * 
	 * @param showUnits [in] - Whether or not to add units to the returned string
	 *
	 * @return the distance (meters) as a string, in the user-preferred units
	 */
	public String getFormattedDistance(boolean showUnits) {
		// No staleness check: the last accumulated distance keeps showing after updates stop.
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		String retVal = null;
		
		// convert meters to kilometers
		double distance = accumulatedDistance / 1000.0;
		
		// convert to miles if we're using standard units
		if (!settings.useMetricUnits) {
			// Example: 5000 m is 5.00 km, or 3.11 mi.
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
	 * @brief Format current pace as a minutes:seconds string
	 * 
	 * @param showUnits [in] - Whether or not to add units to the returned string
	 * 
	 * @return the calculated pace, in the user-preferred units
	 */
	public String getFormattedPace(boolean showUnits) {
		String retVal = null;

		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		// The 0.01 m/s floor keeps the division below from hitting zero; even at the floor, pace
		// is 100000 s, shown as "1666:40".
		if (isStale() || instantaneousSpeed < 0.01) {
			retVal = settings.staleDataString;
		} else {
			// meters per minute at one km/mi per minute (16.6667 for km, 26.8224 for mi) / speed (m/s) gives minutes per km/mi - convert that to seconds
			double secondsPerUnit = (settings.useMetricUnits ? 16.6667 / instantaneousSpeed : 26.8224 / instantaneousSpeed) * 60.0;
			// The cast drops fractional seconds. Example: 3.0 m/s metric gives 16.6667 / 3 * 60 =
			// 333.3 s, shown as "5:33"; imperial gives 536.4 s, shown as "8:56".
			int s = (int)secondsPerUnit;
			// convert data to string
			retVal = String.format("%d:%02d", s / 60, s % 60);
			
			// append units if requested
			if (showUnits) {
				if (settings.useMetricUnits) {
					retVal += " min/km";
				} else {
					retVal += " min/mi";
				}
			}
		}
		
		return retVal;
	}
	
	/**
	 * @brief Format current cadence as a string
	 * 
	 * @param showUnits [in] - Whether or not to add units to the returned string
	 *
	 * @return the current cadence
	 */
	public String getFormattedCadence(boolean showUnits) {
		String retVal = null;

		// Only isStale() gates cadence; zero is shown as is. Cadence is seconds per stride, so a
		// larger value means slower.
		if (isStale()) {
			// show stale data string...
			retVal = WFHardwareConnector.activeSettings().staleDataString;
		} else {
			// round to two decimals
			DecimalFormat formatter = new DecimalFormat("0.00");
			
			// convert data to string
			retVal = formatter.format(cadence);

			// append units if requested
			if (showUnits) {
				retVal += " s/m";
			}
		}
		
		return retVal;
	}
}
