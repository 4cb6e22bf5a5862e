package com.evtabex.bicycle.ui.graph;

/**
 * Track filter thresholds, loaded by AppSettings and read by TrackFilter (distances in metres,
 * times in seconds, angles in degrees).
 */
public final class FilterParams {
	public float maxDistZigZag;
	public float minAngleNoZigZag;
	public float maxDistInsig;
	public float maxTimeInsig;
	public float minMinDistPoints;
	public float medMinDistPoints;
	public float maxMinDistPoints;
	public float maxBearingDeltaMedDist;
	public float maxBearingDeltaMinDist;
}
