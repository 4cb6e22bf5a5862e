// Stand-in for the Baidu SDK class GraphicsOverlay: keeps Graphics by id and draws them.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphicsOverlay extends Overlay {
    protected final MapView mMapView;
    private final LinkedHashMap<Long, Graphic> graphics = new LinkedHashMap<Long, Graphic>();
    private long nextId = 1;

    public GraphicsOverlay(MapView mapView) {
        this.mMapView = mapView;
    }

    public long setData(Graphic graphic) {
        long id = nextId++;
        graphics.put(id, graphic);
        return id;
    }

    public void removeGraphic(long id) {
        graphics.remove(id);
    }

    @Override
    void drawOn(Canvas canvas, MapView mapView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Map.Entry<Long, Graphic> e : graphics.entrySet()) {
            Graphic g = e.getValue();
            paint.setColor(g.symbol.color == null ? 0xff0000ff : g.symbol.color.argb);
            paint.setStrokeWidth(Math.max(g.symbol.lineWidth, 1));
            Point prev = null;
            for (int i = 0; i < g.geometry.points.length; i++) {
                Point p = mapView.getProjection().toPixels(g.geometry.points[i], null);
                if (!g.symbol.line) {
                    canvas.drawCircle(p.x, p.y, Math.max(g.geometry.pointSize, 3), paint);
                } else if (prev != null) {
                    canvas.drawLine(prev.x, prev.y, p.x, p.y, paint);
                }
                prev = p;
            }
        }
    }
}
