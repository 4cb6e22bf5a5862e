/*
 * A long press deletes an image, using the Integer tag on the pressed view as the index passed to
 * deleteImage; returning true consumes the gesture.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RoutePoiLongClickListener implements View.OnLongClickListener {

    final ManualRoutePoiActivity activity;

    RoutePoiLongClickListener(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        int i = ((Integer) v.getTag()).intValue();
        String.valueOf(i);
        ManualRoutePoiActivity.deleteImage(activity, i);
        return true;
    }
}
