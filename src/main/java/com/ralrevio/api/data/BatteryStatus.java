package com.ralrevio.api.data;

/**
 * This enum is used to indicate the current state of the battery in a
 * sensor. The caller should use this to know that a user should be
 * prompted to replace the battery in their sensor.
 *
 * If the sensor does not report its battery state then the status will be
 * WF_BATTERY_STATUS_NOT_AVAILABLE.
 */
public enum BatteryStatus {
	/**
	 * Declaration order sets ordinal() and compareTo, running from no information through new down
	 * to critical; reordering changes both.
	 */
	WF_BATTERY_STATUS_NOT_AVAILABLE, ///< Information on the battery status is not
	///< available from this sensor.
	WF_BATTERY_STATUS_NEW,           ///< The accessory is powered from a new battery
	WF_BATTERY_STATUS_GOOD,          ///< The accessory is powered from a battery that
	///< has some remaining life in it
	WF_BATTERY_STATUS_OK,            ///< The battery state is OK
	/**
	 * LOW and CRITICAL are the states the type comment says should prompt a battery replacement.
	 */
	WF_BATTERY_STATUS_LOW,           ///< The accessory is powered from a battery that
	///< is low. It is time to replace the battery.
	WF_BATTERY_STATUS_CRITICAL;      ///< The battery is critically low in power.
};
