// Stand-in for the Baidu navi SDK class RGRouteDescWindow: route summary (destination, distance, time).
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class RGRouteDescWindow extends RGBaseView {
    String endName;
    int distance;
    int time;

    public RGRouteDescWindow(Activity activity, MapGLSurfaceView mapView, ISubViewListener listener) {
        super(activity, null, listener);
    }

    public void setEndName(String name) {
        endName = name;
    }

    public void setDistanceAndTime(int distance, int time) {
        this.distance = distance;
        this.time = time;
    }
}
