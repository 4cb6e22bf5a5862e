/*
 * Draws points of interest on a Baidu map as graphics. For each entry it draws an optional route
 * polyline in the darker color and then a dot in the lighter color, and hands each graphic to
 * setData. After all entries it asks the map view to refresh.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.PointOfInterest;

import java.util.Iterator;
import java.util.List;

public final class PointOfInterestOverlay extends GraphicsOverlay {
    private Context context;
    /**
     * Raw list: every element is cast to PointOfInterest, so any other element type throws
     * ClassCastException in setPointsOfInterest.
     */
    private List pointsOfInterest;
    private MapView mapView;
    private int routeColor;
    private int pointColor;

    public PointOfInterestOverlay(Context context, MapView mapView) {
        super(mapView);
        this.mapView = mapView;
        this.context = context;
        // Both colors are read from resources once, at construction.
        routeColor = context.getResources().getColor(R.color.TpoColor);
        pointColor = context.getResources().getColor(R.color.TpoColorLight);
    }

    public final void setPointsOfInterest(List pointsOfInterest) {
        this.pointsOfInterest = pointsOfInterest;
        Iterator iterator = pointsOfInterest.iterator();
        while (iterator.hasNext()) {
            PointOfInterest pointOfInterest = (PointOfInterest) iterator.next();
            // Entries without a path string get only their dot.
            if (pointOfInterest.getPaths() != null) {
                GeoPoint[] points = PointOfInterest.parseGeoPoints(pointOfInterest
                        .getPaths());
                Geometry polyline = new Geometry();
                polyline.setPolyLine(points);
                Symbol polylineSymbol = new Symbol();
                // Line width is 2 dp converted to pixels for this device.
                polylineSymbol.setLineSymbol(polylineSymbol.new Color(this.routeColor), GraphUiHelper.dpToPx(this.context, 2.0F));
                Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
                setData(polylineGraphic);
            }

            Geometry point = new Geometry();
            // Dot size is 6 dp converted to pixels.
            point.setPoint(pointOfInterest.getGeoPoint(), GraphUiHelper.dpToPx(this.context, 6.0F));
            Symbol pointSymbol = new Symbol();
            pointSymbol.setPointSymbol(pointSymbol.new Color(this.pointColor));

            Graphic pointGraphic = new Graphic(point, pointSymbol);
            setData(pointGraphic);
        }

        // A refresh failure is only printed, so the graphics stay set even when the map cannot
        // redraw.
        try {
            this.mapView.refresh();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
