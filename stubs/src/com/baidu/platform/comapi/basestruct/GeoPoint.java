// Stand-in for the Baidu SDK class GeoPoint: a point in micro-degrees (latitude, longitude times 1e6).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint p = (GeoPoint) o;
        return p.getLatitudeE6() == getLatitudeE6() && p.getLongitudeE6() == getLongitudeE6();
    }

    @Override
    public int hashCode() {
        return getLatitudeE6() * 31 + getLongitudeE6();
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + getLatitudeE6() + ", Longitude: " + getLongitudeE6();
    }
}
