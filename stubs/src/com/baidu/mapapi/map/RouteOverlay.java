// Stand-in for the Baidu SDK class RouteOverlay: shows an MKRoute as a line with a marker per step.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKRoute route) {
        this.route = route;
        removeAll();
        if (route == null) return;
        for (int i = 0; i < route.getNumSteps(); i++) {
            addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), null));
        }
    }

    @Override
    void drawOn(Canvas canvas, MapView mapView) {
        if (route != null && route.getArrayPoints() != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xc03060f0);
            paint.setStrokeWidth(4);
            for (ArrayList<GeoPoint> line : route.getArrayPoints()) {
                Point prev = null;
                for (GeoPoint g : line) {
                    Point p = mapView.getProjection().toPixels(g, null);
                    if (prev != null) canvas.drawLine(prev.x, prev.y, p.x, p.y, paint);
                    prev = p;
                }
            }
        }
        super.drawOn(canvas, mapView);
    }
}
