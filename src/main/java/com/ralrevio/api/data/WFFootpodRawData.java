package com.ralrevio.api.data;

/** @brief Raw information on the footpod's state as of the last update */
public class WFFootpodRawData extends WFSensorData {
	
	/** @brief Common fields */
	public WFCommonData commonData;

	/** @brief Modules position on the body */
	public short moduleLocation;
	
	/** @brief Use state of the module */
	public UseState useState;
	
	/** @brief Health of the current module */
	public UnitHealth unitHealth;
	
	/** @brief Transmission latency from the sensor (ms) */
	public short latency;

	/** 
	 * @brief Tick count used to track changes
	 */
	public short strideCount;
	
	/** @brief Computed distance from sensor */
	public float distance;
	
	/** @brief Speed of the footpod wearer from the sensor */
	public float instantaneousSpeed;
	
	/** @brief Computed cadence based on the sensor information */
	public float cadence;
	
	/** @brief Ticks since last stride */
	public float lastTime;
	
	/**
	 * @brief Constructor.
	 * @param timestamp [in] - Time the object was created
	 */
	public WFFootpodRawData(long timestamp) {
		super(timestamp);

		// commonData is always allocated; useState and unitHealth stay null until assigned, not
		// UNSPECIFIED or OK.
		commonData = new WFCommonData();
	}
}
