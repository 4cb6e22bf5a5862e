/*
 * Each click flips the map view between satellite and standard display by reading isSatellite and
 * setting the opposite value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SatelliteToggleListener implements View.OnClickListener {
    final ChatMap chatMap;

    SatelliteToggleListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onClick(View view) {
        if (chatMap.mapView.isSatellite()) {
            chatMap.mapView.setSatellite(false);
        } else {
            chatMap.mapView.setSatellite(true);
        }
    }
}
