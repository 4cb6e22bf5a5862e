package com.ralrevio.api.data;

/** Used to indicate the readings from the footpod carry significance */
public enum UseState {
	/**
	 * A new WFFootpodRawData holds null here, not UNSPECIFIED, until assigned.
	 */
	WF_FOOTPOD_USE_STATE_INACTIVE,   ///< Sensor is at rest and not providing
	///< meaningful data
	WF_FOOTPOD_USE_STATE_ACTIVE,	 ///< Sensor is active and providing
	///< meaningful data.
	WF_FOOTPOD_USE_STATE_UNSPECIFIED; ///< Sensor does not specify use state or
	///< is not capable of.
};
