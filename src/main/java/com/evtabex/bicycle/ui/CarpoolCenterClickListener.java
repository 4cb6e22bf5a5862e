/*
 * Click handler that animates the carpool map to the last point of myLocationOverlay, the same
 * move CarpoolCenterRunnable makes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CarpoolCenterClickListener implements View.OnClickListener {
    final CarpoolActivity activity;

    CarpoolCenterClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.mapController.animateTo(activity.myLocationOverlay.getLastGeoPoint());
    }

}
