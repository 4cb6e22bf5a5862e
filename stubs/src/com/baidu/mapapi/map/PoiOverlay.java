// Stand-in for the Baidu SDK class PoiOverlay: a marker layer for search results (the project never fills it).
package com.baidu.mapapi.map;

import android.app.Activity;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
    public PoiOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }
}
