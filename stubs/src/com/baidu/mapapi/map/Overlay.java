// Stand-in for the Baidu SDK class Overlay: a layer that MapView draws and passes taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {

    /** Draws this layer; MapView calls it for every overlay in getOverlays(). */
    void drawOn(Canvas canvas, MapView mapView) {
    }

    /** Called by MapView for a tap at the given map point; true stops the tap here. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
