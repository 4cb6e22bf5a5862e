package com.evtabex.bicycle;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's location manager as a phone gives it to an app that targets SDK 30: GpsStatus listeners are still
 * taken (Robolectric refuses them on any SDK above 30, whatever the app targets).
 */
@Implements(LocationManager.class)
public class Target30LocationManager extends ShadowLocationManager {

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
	}
}
