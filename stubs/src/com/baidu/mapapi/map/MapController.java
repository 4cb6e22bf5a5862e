// Stand-in for the Baidu SDK class MapController: keeps the centre and zoom level of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final MapView mapView;
    GeoPoint center = new GeoPoint(39915000, 116404000);
    float zoom = 12f;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    void setCenter(GeoPoint point) {
        if (point != null) center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        mapView.refresh();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public float setZoom(float level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        mapView.refresh();
        return zoom;
    }

    public boolean zoomIn() {
        return setZoom(zoom + 1) > MIN_ZOOM;
    }

    public boolean zoomOut() {
        return setZoom(zoom - 1) < MAX_ZOOM;
    }

    /** Zooms in by one level keeping the map point under pixel (x, y) in place. */
    public boolean zoomInFixing(int x, int y) {
        GeoPoint fixed = mapView.getProjection().fromPixels(x, y);
        zoomIn();
        GeoPoint moved = mapView.getProjection().fromPixels(x, y);
        setCenter(new GeoPoint(center.getLatitudeE6() + fixed.getLatitudeE6() - moved.getLatitudeE6(),
                center.getLongitudeE6() + fixed.getLongitudeE6() - moved.getLongitudeE6()));
        return true;
    }

    /** Picks the largest zoom at which the given spans (micro-degrees) fit the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int w = mapView.getWidth() > 0 ? mapView.getWidth() : 480;
        int h = mapView.getHeight() > 0 ? mapView.getHeight() : 800;
        double lonFrac = Math.abs(lonSpanE6) / 1E6 / 360.0;
        int lat = center.getLatitudeE6();
        double latFrac = Math.abs(MapView.mercY(lat - Math.abs(latSpanE6) / 2) - MapView.mercY(lat + Math.abs(latSpanE6) / 2));
        double zx = lonFrac > 0 ? Math.log(w / (256.0 * lonFrac)) / Math.log(2) : MAX_ZOOM;
        double zy = latFrac > 0 ? Math.log(h / (256.0 * latFrac)) / Math.log(2) : MAX_ZOOM;
        setZoom((float) Math.floor(Math.min(zx, zy)));
    }

    public void setCompassMargin(int x, int y) {
    }
}
