// Stand-in for the Baidu navi SDK class GeoPoint: a point in 1e-5 degree units (longitude, latitude).
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    private int longitudeE6 = Integer.MIN_VALUE;
    private int latitudeE6 = Integer.MIN_VALUE;

    public GeoPoint() {
    }

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    /** Latitude in 1e-5 degrees (the navi engine's unit, despite the name). */
    public int getLatitudeE6() {
        return latitudeE6;
    }

    /** Longitude in 1e-5 degrees (the navi engine's unit, despite the name). */
    public int getLongitudeE6() {
        return longitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public boolean isValid() {
        return latitudeE6 != Integer.MIN_VALUE && longitudeE6 != Integer.MIN_VALUE;
    }
}
