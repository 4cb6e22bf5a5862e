// Stand-in for the Baidu SDK class ItemizedOverlay: keeps a list of markers, draws them and hit-tests taps.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    protected final MapView mMapView;
    private final Drawable defaultMarker;
    private final ArrayList<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mMapView = mapView;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void addItem(List<Item> list) {
        items.addAll(list);
    }

    public boolean removeItem(Item item) {
        return items.remove(item);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    /** Called with the index of the marker that was tapped. */
    protected boolean onTap(int index) {
        return false;
    }

    private Drawable markerOf(Item item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }

    private Rect boundsAt(Drawable marker, Point p) {
        int w = marker == null ? 24 : Math.max(marker.getIntrinsicWidth(), 24);
        int h = marker == null ? 24 : Math.max(marker.getIntrinsicHeight(), 24);
        return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.getProjection().toPixels(point, null);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            Point p = mapView.getProjection().toPixels(item.getPoint(), null);
            if (boundsAt(markerOf(item), p).contains(tap.x, tap.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    void drawOn(Canvas canvas, MapView mapView) {
        for (Item item : items) {
            if (item.getPoint() == null) continue;
            Drawable marker = markerOf(item);
            if (marker == null) continue;
            marker.setBounds(boundsAt(marker, mapView.getProjection().toPixels(item.getPoint(), null)));
            marker.draw(canvas);
        }
    }
}
