package com.evtabex.bicycle.ui.graph;

import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.PoiTapListener;

/**
 * Null-object implementation of PoiTapListener that performs no action.
 */
final class NoOpPoiListener implements PoiTapListener {

    private final MapViewController owner;

    /**
     * Set by refreshPoiOverlays as the POI items overlay's tap listener, so marker taps have no
     * effect.
     */
    NoOpPoiListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPoiTapped(PointOfInterest poi) {
        // Taps on points of interest are ignored
    }
}
