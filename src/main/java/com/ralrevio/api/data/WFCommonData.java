package com.ralrevio.api.data;

/** @brief Common fields to all raw sensor info structures */
public class WFCommonData {

	/** Manufacturer ID from the sensor's ANT profile */
	public short manufacturerId;

	/** Sensor's firmware version */
	public short softwareVersion;

	/** Sensor's battery status enum */
	public BatteryStatus batteryStatus;

	/** Sensor's battery voltage */
	public float batteryVoltage;

	/** Sensor's hardware version */
	public short hardwareVersion;

	/** Sensor's model number */
	public short modelNumber;

	/** Sensor's serial number */
	public long serialNumber;

	/** 
	 * Operating time in seconds at time of transmission
	 */
	public long operatingTime;
	
}
