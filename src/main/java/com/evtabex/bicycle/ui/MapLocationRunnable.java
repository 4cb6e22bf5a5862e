/*
 * Pans the chat map to LocationService's last known point, and does nothing when getLastGeoPoint
 * returns null.
 */
package com.evtabex.bicycle.ui;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.LocationService;

final class MapLocationRunnable implements Runnable {
    final ChatMap chatMap;

    MapLocationRunnable(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void run() {
        LocationService.getInstance();
        GeoPoint point = LocationService.getLastGeoPoint();

        // A null point is skipped, so animateTo is only called with a real point.
        if (point != null) {
            chatMap.mapController.animateTo(point);
        }
    }
}
