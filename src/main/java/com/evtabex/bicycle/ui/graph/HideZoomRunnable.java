/*
 * Runs when the delay posted by scheduleZoomHide expires. It hides the controller's zoom controls
 * if they are bound, then calls GraphLoaderManager's getInstance and checkDebugFlag.
 */
package com.evtabex.bicycle.ui.graph;

import android.view.View;

/**
 * Hides the zoom controls layout once the zoom-hide delay expires.
 */
final class HideZoomRunnable implements Runnable {

    private final MapViewController owner;

    HideZoomRunnable(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.zoomLayout != null) {
            owner.zoomLayout.setVisibility(View.GONE);
        }
        GraphLoaderManager.getInstance(owner.activity);
        GraphLoaderManager.checkDebugFlag();
    }
}
