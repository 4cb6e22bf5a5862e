/*
 * Maps hardware GPS status events onto the service's gpsFix flag and locType and broadcasts status
 * codes. Satellite updates decide the fix from the freshness of lastGpsTime, which
 * LocationServiceGpsListener stamps. First-fix and started events set the fix, and stopped clears
 * it.
 */
package com.evtabex.bicycle.service;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

final class LocationServiceGpsStatusListener implements GpsStatus.Listener {

	final LocationService service;

	LocationServiceGpsStatusListener(LocationService service) {
		this.service = service;
	}

	public void onGpsStatusChanged(int status) {
		String buf = "GpsStatus: " + status;
		boolean prevGpsFix = service.gpsFix;
		switch (status) {
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// a fix counts as lost when no GPS location arrived in the last 3 seconds
			if ((System.currentTimeMillis() - service.lastGpsTime) < 3000) {
				service.gpsFix = true;
			} else {
				service.gpsFix = false;
			}
			if (service.gpsFix) {
				service.locType = 2;
				int svCount = 0;
				Iterator<GpsSatellite> iter = service.locationManager
						.getGpsStatus(null).getSatellites().iterator();
				while (iter.hasNext()) {
					GpsSatellite sat = iter.next();
					if (sat.usedInFix()) {
						svCount++;
					}
				}
				// With a fix, fewer than 5 satellites used in it dispatch status 6 and more
				// dispatch 2, so 4 used gives 6; this goes out on every satellite update.
				if (svCount < 5) {
					service.dispatchStatus(6);
				} else {
					service.dispatchStatus(2);
				}
			} else {
				service.locType = 1;
			}
			// locType itself is broadcast only when the fix flag flips, not on every update.
			if (service.gpsFix != prevGpsFix) {
				service.dispatchLocType();
			}
			break;
		}

		if (status == GpsStatus.GPS_EVENT_FIRST_FIX) {
			// fire first fix codes
			service.gpsFix = true;
			service.locType = 2;
			service.dispatchLocType();
		}
		if (status == GpsStatus.GPS_EVENT_STARTED) {
			// fire started codes
			service.gpsFix = true;
			service.locType = 3;
			service.dispatchLocType();
		}
		if (status == GpsStatus.GPS_EVENT_STOPPED) {
			// fire stop codes
			service.gpsFix = false;
			service.locType = 1;
			service.dispatchLocType();
		}
	}
}
