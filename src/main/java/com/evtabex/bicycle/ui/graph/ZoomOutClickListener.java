package com.evtabex.bicycle.ui.graph;

import android.view.View;

/**
 * Delegates to the controller's map/controller zoom and
 * reschedules the zoom-hide timer.
 */
final class ZoomOutClickListener implements View.OnClickListener {

    private final MapViewController owner;

    ZoomOutClickListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.mapView.getController().zoomOut();
        owner.scheduleZoomHide();
    }
}
