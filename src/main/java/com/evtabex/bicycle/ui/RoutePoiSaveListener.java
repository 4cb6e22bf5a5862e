/*
 * Each click starts audio recording through recordAudio on the held activity; the clicked view is
 * not used.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RoutePoiSaveListener implements View.OnClickListener {
    final ManualRoutePoiActivity activity;

    RoutePoiSaveListener(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.recordAudio();
    }
}
