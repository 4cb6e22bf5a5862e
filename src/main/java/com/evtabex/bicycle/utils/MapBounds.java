/*
 * Fits a Baidu map view to a list of points. It finds their latitude and longitude extremes in
 * millionths of a degree, can recentre on the midpoint, and zooms to the spans widened by 40%.
 */
package com.evtabex.bicycle.utils;

import com.baidu.mapapi.map.MapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public final class MapBounds {
    public static void zoomToFit(MapController mapController, List<GeoPoint> boundingBox, boolean addPadding) {
        // An empty list leaves the map untouched, and a single point with padding only pans to it.
        if (boundingBox.size() != 0) {
            if (boundingBox.size() == 1 && addPadding) {
                mapController.animateTo((GeoPoint) boundingBox.get(0));
                return;
            }
            // The starting extremes are ±90° and ±180° in millionths of a degree, so the first
            // point always replaces them.
            int minLat = 90000000;
            int maxLat = -90000000;
            int minLng = 180000000;
            int maxLng = -180000000;
            for (GeoPoint point : boundingBox) {
                maxLat = Math.max(maxLat, point.getLatitudeE6());
                minLat = Math.min(minLat, point.getLatitudeE6());
                minLng = Math.min(minLng, point.getLongitudeE6());
                maxLng = Math.max(maxLng, point.getLongitudeE6());
            }
            // The midpoint uses integer division. For the spans, latitudes 30000000 and 30010000
            // give 10000, which is passed to zoomToSpan as 14000.
            GeoPoint centrePoint = new GeoPoint((maxLat + minLat) / 2, (maxLng + minLng) / 2);
            // maxLat and minLng are reused to hold the spans, widened by 40%
            maxLat = (int) (((double) Math.abs(maxLat - minLat)) * 1.4d);
            minLng = (int) (((double) Math.abs(maxLng - minLng)) * 1.4d);
            String logMessage = "设置地图缩放跨度值:spanLatDelta:" + maxLat + " spanLngDelta:" + minLng;
            // The map is recentred only when addPadding is set; otherwise only the zoom changes.
            if (addPadding) {
                mapController.animateTo(centrePoint);
            }
            mapController.zoomToSpan(maxLat, minLng);
        }
    }
}
