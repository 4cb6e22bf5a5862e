/*
 * Each click opens the photo-picking dialog through the static
 * ManualRoutePoiActivity.showPickPhotoDialog, whichever view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RoutePoiDeleteListener implements View.OnClickListener {

    final ManualRoutePoiActivity activity;

    RoutePoiDeleteListener(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManualRoutePoiActivity.showPickPhotoDialog(activity);
    }
}
