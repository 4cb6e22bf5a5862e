package com.evtabex.bicycle.ui;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.utils.MapBounds;

import java.util.List;

/**
 * Fits the map to the given route points once the map view has its size.
 */
final class DelayedRouteLoader implements Runnable {
    final AddressSelectorForMap map;
    private final List<GeoPoint> points;

    DelayedRouteLoader(AddressSelectorForMap map, List<GeoPoint> points) {
        this.map = map;
        this.points = points;
    }

    public void run() {
        MapBounds.zoomToFit(map.mapController, points, true);
    }
}
