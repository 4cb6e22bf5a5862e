// Stand-in for the Baidu SDK class MyLocationOverlay: keeps and draws the user's own position.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    protected final MapView mMapView;
    private LocationData data;
    private LocationMode mode = LocationMode.NORMAL;
    private boolean compass;

    public MyLocationOverlay(MapView mapView) {
        this.mMapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public boolean enableCompass() {
        compass = true;
        return true;
    }

    public void disableCompass() {
        compass = false;
    }

    @Override
    void drawOn(Canvas canvas, MapView mapView) {
        if (data == null) return;
        Point p = mapView.getProjection().toPixels(
                new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)), null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x402080ff);
        canvas.drawCircle(p.x, p.y, Math.max(mapView.getProjection().metersToEquatorPixels(data.accuracy), 6), paint);
        paint.setColor(0xff2080ff);
        canvas.drawCircle(p.x, p.y, 6, paint);
    }
}
