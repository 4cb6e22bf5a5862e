// Stand-in for the Baidu SDK class TextOverlay: keeps text labels at map points and draws them.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

public class TextOverlay extends Overlay {
    protected final MapView mMapView;
    private final ArrayList<TextItem> items = new ArrayList<TextItem>();

    public TextOverlay(MapView mapView) {
        this.mMapView = mapView;
    }

    public void addText(TextItem item) {
        items.add(item);
    }

    @Override
    void drawOn(Canvas canvas, MapView mapView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (TextItem item : items) {
            if (item.pt == null || item.text == null) continue;
            paint.setColor(item.fontColor == null ? 0xff000000 : item.fontColor.argb);
            paint.setTextSize(item.fontSize > 0 ? item.fontSize : 12);
            Point p = mapView.getProjection().toPixels(item.pt, null);
            canvas.drawText(item.text, p.x, p.y, paint);
        }
    }
}
