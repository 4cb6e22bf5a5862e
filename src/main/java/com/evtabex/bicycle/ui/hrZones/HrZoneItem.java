/*
 * Holds one zone's label and color resource ids, duration, bar ratio and percent.
 */
package com.evtabex.bicycle.ui.hrZones;

public final class HrZoneItem {
	int labelText;
	int labelRes;
	int colorRes;
	long durationMillis;
	float heightRatio;
	int percent;
}
