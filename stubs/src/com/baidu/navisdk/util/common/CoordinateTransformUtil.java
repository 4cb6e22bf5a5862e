// Stand-in for the Baidu navi SDK class CoordinateTransformUtil: BD-09 to GCJ-02 degrees (result in 1e-5 units) and degrees to map metres.
package com.baidu.navisdk.util.common;

import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class CoordinateTransformUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static GeoPoint transferBD09ToGCJ02(double lon, double lat) {
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new GeoPoint((int) Math.round(z * Math.cos(theta) * 1E5), (int) Math.round(z * Math.sin(theta) * 1E5));
    }

    /** Degrees to planar map metres (spherical Mercator) as ints "MCx" and "MCy". */
    public static Bundle LL2MC(double lon, double lat) {
        double r = 6378137.0;
        double clamped = Math.max(-85.0, Math.min(85.0, lat));
        Bundle b = new Bundle();
        b.putInt("MCx", (int) Math.round(Math.toRadians(lon) * r));
        b.putInt("MCy", (int) Math.round(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2)) * r));
        return b;
    }
}
