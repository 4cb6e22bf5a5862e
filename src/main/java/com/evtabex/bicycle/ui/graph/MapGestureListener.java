/*
 * Receives gestures from the GestureDetector that bindZoomControls builds and that the mode touch
 * listeners feed. It turns them into zoom actions on the controller's current map view.
 */
package com.evtabex.bicycle.ui.graph;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles map gestures: double-tap interactions for zooming,
 * single-tap to show zoom controls.
 */
final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final MapViewController owner;

    MapGestureListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        String tag = " @ (" + x + "," + y + "): " + e.getPointerCount();
        // Only the down event of the double tap zooms, so the later events of the same gesture do
        // not zoom again. The float coordinates are truncated to whole pixels.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            owner.mapView.getController().zoomInFixing((int) x, (int) y);
        }
        return super.onDoubleTapEvent(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        String tag = " @ (" + e.getX() + "," + e.getY() + ")";
        // The controls are shown first and then the 2.5 s hide countdown restarts, so repeated
        // taps keep them visible.
        owner.zoomLayout.setVisibility(View.VISIBLE);
        owner.scheduleZoomHide();
        return super.onSingleTapConfirmed(e);
    }
}
