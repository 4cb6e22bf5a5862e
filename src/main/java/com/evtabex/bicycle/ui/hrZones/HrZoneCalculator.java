/*
 * Maps heart rates onto zones 0 to 6. zoneBound derives one zone's lower bound from a minimum and
 * maximum rate. zoneIndex finds a rate's zone in an array of such bounds. A lazily created
 * singleton holds a zone list and a count.
 */
package com.evtabex.bicycle.ui.hrZones;

import java.util.ArrayList;

public final class HrZoneCalculator {
	public int count = 0;
	public ArrayList zones= new ArrayList();
	public static HrZoneCalculator instance = null;
	
	private HrZoneCalculator(){
		
	}
	// 计算区间下限
	public static int zoneBound(int zone, int min, int max) {
		int bound = -1;
		if (zone > 0 && zone <= 5) {
			// Zones 1 to 5 start at 50% to 90% of the range, truncated by the int cast; zone 1
			// with min 60 and max 180 gives 60 + (int)(0.5 * 120) = 120, and zones outside 0 to 6
			// give -1.
			bound = min + (int) ((0.5f + 0.1f * (zone - 1)) * (max - min));
		} else if (zone == 0) {
			bound = min;
		} else if (zone == 6) {
			bound = max;
		}
		return bound;
	}

	// Returns the zone (0-6) that the heart rate falls into
	public static int zoneIndex(int heartRate, int[] zoneBounds) {
		// zoneBounds needs at least seven entries, since indices 1 to 6 are read; a rate below
		// bound 1 is zone 0, and one from bound 1 up to bound 2 is zone 1.
		if (heartRate < zoneBounds[1]) {
			return 0;
		} else if (heartRate >= zoneBounds[2]) {
			if (heartRate < zoneBounds[3]) {
				return 2;
			} else if (heartRate < zoneBounds[4]) {
				return 3;
			} else if (heartRate < zoneBounds[5]) {
				return 4;
			} else if (heartRate < zoneBounds[5] || heartRate > zoneBounds[6]) {
				return 6;
			} else {
				return 5;
			}
		} else {
			return 1;
		}
	}
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static HrZoneCalculator getInstance(){
		 if(null == instance){
			instance = new HrZoneCalculator();
		 }
		 
		 return instance;
	}
	

}
