package com.ralrevio.api.data;

/**
 * Used to indicate the faults detected by the footpod.
 */
public enum UnitHealth {
	/**
	 * WFFootpodRawData holds null here until assigned, not OK.
	 */
	WF_FOOTPOD_UNIT_HEALTH_OK, 	  ///< The footpod is functioning.
	WF_FOOTPOD_UNIT_HEALTH_ERROR, ///< The footpod is experiencing an error.
	WF_FOOTPOD_UNIT_HEALTH_WARNING;  ///< The footpod issued a warning, but is still
	///< functioning.
};
