// Stand-in for the Baidu SDK class Geometry: a polyline or a point of a Graphic.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
    GeoPoint[] points = new GeoPoint[0];
    int pointSize;

    public void setPolyLine(GeoPoint[] points) {
        this.points = points;
    }

    public void setPoint(GeoPoint point, int pixelSize) {
        this.points = new GeoPoint[] { point };
        this.pointSize = pixelSize;
    }
}
