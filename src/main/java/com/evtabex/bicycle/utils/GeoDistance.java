package com.evtabex.bicycle.utils;

import android.location.Location;

/**
 * Great-circle (haversine) distance between two locations.
 */
public final class GeoDistance
{
	private static final double EARTH_RADIUS_METERS = 6371008.8;

	/** Distance in meters. */
	public static float distanceBetween(Location a, Location b)
	{
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(h))));
	}
}
