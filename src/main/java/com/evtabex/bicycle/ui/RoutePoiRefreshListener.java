/*
 * Each click saves the point through the static ManualRoutePoiActivity.savePoi with the held
 * activity, ignoring the clicked view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RoutePoiRefreshListener implements View.OnClickListener {
    final ManualRoutePoiActivity activity;

    RoutePoiRefreshListener(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManualRoutePoiActivity.savePoi(activity);
    }
}
