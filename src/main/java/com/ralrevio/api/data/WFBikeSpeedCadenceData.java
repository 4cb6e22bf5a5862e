package com.ralrevio.api.data;

import com.ralrevio.api.WFDisplaySettings;
import com.ralrevio.api.WFHardwareConnector;

import java.text.DecimalFormat;

/** @brief Information on the combined bike speed and cadence sensor's state as of the last update */
public class WFBikeSpeedCadenceData extends WFSensorData {
	/** @brief Timestamp of the last bike speed event */
	public long speedTimestamp;
	
	/** @brief Count of wheel revolutions */
	public long accumWheelRevolutions;
	
	/** @brief Event time of the last wheel speed event, in fractional seconds */
	public float accumSpeedTime;
	
	/** @brief Instantaneous wheel speed in revolutions/minute */
	public int instantWheelRPM;
	
	/** @brief Timestamp of the last crank cadence event */
	public long cadenceTimestamp;
	
	/** @brief Count of crank revolutions */
	public long accumCrankRevolutions;
	
	/** @brief Event time of the last crank cadence event, in fractional seconds */
	public float accumCadenceTime;
	
	/** @brief Instantaneous crank cadence in revolutions/minute */
	public short instantCrankRPM;

	/** @brief Tracks whether or not the timestamp for bike cadence has rolled over */
	public boolean cadenceTimestampOverflow;

	/** @brief Tracks whether or not the timestamp for bike speed has rolled over */
	public boolean speedTimestampOverflow;
	
	/**
	 * Set only in the constructor, so speed and cadence each go stale against the time given at
	 * construction, not lastUpdateTime.
	 */
	private long lastSpeedTimestamp;
	private long lastCadenceTimestamp; 
	
	/**
	 * @brief Constructor
	 * 
	 * @param timestamp [in] - Time at which the object was created
	 * @param speedTimestamp [in] - Time of the last speed update
	 * @param cadenceTimestamp [in] - Time of the last cadence update
	 */
	public WFBikeSpeedCadenceData(long timestamp, long speedTimestamp, long cadenceTimestamp) {
		super(timestamp);
		
		// Both times must be in the System.currentTimeMillis() scale, since the formatters
		// subtract them from it.
		this.lastSpeedTimestamp = speedTimestamp;
		this.lastCadenceTimestamp = cadenceTimestamp;
	}
	
	/**
	 * @brief Get a string of the current sensor's cadence
	 * 
	 * @param showUnits [in] - Whether or not to append the RPM unit 
	 * 
	 * @return Formatted string describing the cadence
	 */
	public String getFormattedCadence(boolean showUnits) {
		String retVal = null;
	
		// Elapsed seconds since the cadence time; 2500 ms gives 2.5.
		float timeDelta = (System.currentTimeMillis() - lastCadenceTimestamp) / 1000.0f;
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
	
	/**
	 * @brief Get a string of the current sensor's speed
	 * 
	 * @param showUnits [in] - Whether or not to append the appropriate unit
	 * 
	 * @return Formatted string describing the speed
	 */
	public String getFormattedSpeed(boolean showUnits) {
		String retVal = null;
	
		// Elapsed seconds since the speed time, checked separately from cadence, so one channel
		// can be stale while the other shows data.
		float timeDelta = (System.currentTimeMillis() - lastSpeedTimestamp) / 1000.0f;
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		
		// show stale data string if there's been no update within the coasting timeout
		if (timeDelta > settings.bikeCoastingTimeout) {
			retVal = settings.staleDataString;
		} else {
			// convert RPM to km/h: RPM * 60 (minutes per hour) * wheel circumference (m) / 1000 (m to km), or 0.06 * rpm * wheel circumference
			double kph = 0.06 * instantWheelRPM * settings.bikeWheelCircumference;
			
			// convert to MPH if we're using standard units
			if (!settings.useMetricUnits) {
				// Kilometres to miles. Example: 90 RPM on a 2.1 m wheel is 0.06 * 90 * 2.1 = 11.34
				// km/h, or about 7.05 MPH, shown as "7.0".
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
	
	/**
	 * @brief Get a string describing the current sensor's distance
	 * 
	 * @param showUnits [in] - Whether or not to apend the appropriate unit
	 * 
	 * @return string describing the sensor's distance, formatted per the user's preference
	 */
	public String getFormattedDistance(boolean showUnits) {
		WFDisplaySettings settings = WFHardwareConnector.activeSettings();
		String retVal = null;
		
		// convert revolutions to kilometers: revolutions * circumference (m) / 1000 to convert m to km
		double distance = accumWheelRevolutions * settings.bikeWheelCircumference / 1000.0;
		// No staleness check: distance keeps showing the last accumulated count after the sensor
		// stops. Example: 1000 revolutions on a 2.1 m wheel give 2.10 km, or 1.30 mi.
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
}
