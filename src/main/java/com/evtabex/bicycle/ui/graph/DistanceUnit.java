/*
 * Enumerates the two available unit systems: imperial and metric.
 */
package com.evtabex.bicycle.ui.graph;

public enum DistanceUnit {
	IMPERIAL,
	METRIC;
}
