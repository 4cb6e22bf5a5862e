package com.evtabex.bicycle.ui.graph;

import android.view.View;

/**
 * Delegates to the controller's map/ controller zoom and
 * reschedules the zoom-hide timer.
 */
final class ZoomInClickListener implements View.OnClickListener {

    private final MapViewController owner;

    ZoomInClickListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.mapView.getController().zoomIn();
        owner.scheduleZoomHide();
    }
}
