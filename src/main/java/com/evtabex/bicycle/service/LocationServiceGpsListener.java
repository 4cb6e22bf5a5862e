package com.evtabex.bicycle.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Stamps each GPS fix with the time it arrived. LocationServiceGpsStatusListener compares that stamp with the
 * current time to decide whether a fix is still held.
 */
final class LocationServiceGpsListener implements LocationListener {

	final LocationService service;

	LocationServiceGpsListener(LocationService service) {
		this.service = service;
	}

	public void onLocationChanged(Location location) {
		location.hasAccuracy();
		service.lastGpsTime = System.currentTimeMillis();
		try {
			LocationService.lastGpsLocation = location;
		} catch (Exception e) {
			e.toString();
		}
	}

	public void onProviderDisabled(String provider) {
		String buf = "onProviderDisabled " + provider;
		service.locType = 4;
		service.dispatchLocType();
	}

	public void onProviderEnabled(String provider) {
		String buf = "onProviderEnabled " + provider;
		service.locType = 3;
		service.dispatchLocType();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		String buf = "onStatusChanged for provider: " + provider;
		if (extras != null && extras.containsKey("satellites")) {
			String satellites = extras.getInt("satellites") + " satellites visible";
		}
		// The raw provider status is stored in locType and dispatched as-is.
		service.locType = status;
		service.dispatchLocType();
	}
}
