/*
 * Toggles the map controller's satellite view, then refreshes the toolbar icons so they reflect
 * the new state.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MapModeClickListener implements android.view.View.OnClickListener {

    MapModeClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        activity.mapController.toggleSatellite();
        activity.updateToolbarIcons();
    }
}
