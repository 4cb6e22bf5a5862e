/*
 * Each click calls pickAudio on the held ManualRoutePoiActivity; the clicked view itself is not
 * used.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RoutePoiCancelListener implements View.OnClickListener {
    final ManualRoutePoiActivity activity;

    RoutePoiCancelListener(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickAudio();
    }
}
