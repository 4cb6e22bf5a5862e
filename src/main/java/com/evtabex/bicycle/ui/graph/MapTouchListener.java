package com.evtabex.bicycle.ui.graph;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards all touch events to the controller's GestureDetector.
 * Used on the map mode layout.
 */
final class MapTouchListener implements View.OnTouchListener {

    private final MapViewController owner;

    MapTouchListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}
