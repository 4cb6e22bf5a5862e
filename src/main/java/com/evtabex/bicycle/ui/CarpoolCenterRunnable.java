/*
 * Runnable form of the carpool recentre, which animates the map to the last point of
 * myLocationOverlay.
 */
package com.evtabex.bicycle.ui;

final class CarpoolCenterRunnable implements Runnable {
    final CarpoolActivity activity;

    CarpoolCenterRunnable(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mapController.animateTo(activity.myLocationOverlay.getLastGeoPoint());
    }

}
