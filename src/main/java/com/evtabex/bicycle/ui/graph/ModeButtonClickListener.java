/*
 * Bound to a layout's mode button by bindModeButton. Each click flips the stored map mode between
 * satellite and normal and applies it.
 */
package com.evtabex.bicycle.ui.graph;

import android.view.View;

/**
 * Delegates to the controller's satellite/normal view toggle.
 */
final class ModeButtonClickListener implements View.OnClickListener {

    private final MapViewController owner;

    ModeButtonClickListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.toggleSatellite();
    }
}
