package com.evtabex.bicycle.ui;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.LocationService;

/**
 * Runs at the first position fix: centres the selector map there and makes it the current point.
 */
final class MapSelectorCenterRunnable implements Runnable {
    final AddressSelectorForMap map;

    MapSelectorCenterRunnable(AddressSelectorForMap map) {
        this.map = map;
    }

    public void run() {
        GeoPoint point = LocationService.getLastGeoPoint();
        if (point != null) {
            map.currentPoint = point;
            map.mapController.animateTo(point);
        }
    }
}
