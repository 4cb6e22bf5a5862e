package com.ralrevio.api.data;

import com.ralrevio.api.WFHardwareConnectorTypes$WFBikePowerType;

/**
 * @brief Raw information on the biek power sensor's state as of the last update
 */
public class WFBikePowerRawData extends WFSensorData {

	/** @brief Common sensor fields */
	public WFCommonData commonData;
	
	/** @brief Type of the sensor which sent the update */
	public WFHardwareConnectorTypes$WFBikePowerType sensorType;
	
	/** @brief Calibration data */
	public WFBikePowerCalibrationData calibrationData;

	// -----------------------------------------------------------
	// Sensor type specific data blocks.
	// only one of these will be valid at a time, based on the
	// sensorType field
	// -----------------------------------------------------------
	
	public WFBikePowerPowerOnlyData powerOnlyData;

	public WFBikePowerWheelTorqueData wheelTorqueData;

	public WFBikePowerCrankTorqueData crankTorqueData;

	public WFBikePowerCTFData crankTorqueFreqData;

	/**
	 * @brief Constructor.
	 * @param timestamp [in] - Time the object was created
	 */
	public WFBikePowerRawData(long timestamp) {
		super(timestamp);
		
		// commonData and calibrationData are always allocated, so they need no null check; the
		// four sensor-specific blocks stay null until assigned.
		commonData = new WFCommonData();
		// Starts with calibrationId 0 and every reserved field at -1.
		calibrationData = new WFBikePowerCalibrationData();
	}

}
