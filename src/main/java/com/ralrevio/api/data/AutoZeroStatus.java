package com.ralrevio.api.data;

/**
 * This enum is used to indicate the current state of auto zero
 */
public enum AutoZeroStatus
{
	/**
	 * getAutoZeroStatus returns this for any reserved1 other than 0 or 1.
	 */
	BP_CAL_AUTO_ZERO_NOT_SUPPORTED,
	BP_CAL_AUTO_ZERO_OFF,
	BP_CAL_AUTO_ZERO_ON;
}
