/*
 * Runnable that animates the carpool map to the destination. It copies the latitude and longitude,
 * in millionths of a degree, into a new GeoPoint.
 */
package com.evtabex.bicycle.ui;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class CarpoolAnimateRunnable implements Runnable {
    final CarpoolActivity activity;

    CarpoolAnimateRunnable(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mapView.getController().animateTo(
                new GeoPoint(activity.destination.getLatitudeE6(), activity.destination
                        .getLongitudeE6()));
    }

}
