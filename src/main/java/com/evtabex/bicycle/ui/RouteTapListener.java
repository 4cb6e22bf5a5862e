package com.evtabex.bicycle.ui;

import android.graphics.Point;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.PointOfInterest;

/**
 * A tapped route point becomes the selected one and gets the edit / delete popup at its marker.
 */
final class RouteTapListener implements PoiTapListener {
    final AddressSelectorForMap map;

    RouteTapListener(AddressSelectorForMap map) {
        this.map = map;
    }

    public void onPoiTapped(PointOfInterest poi) {
        map.selectedPoi = poi;
        ((MapSelectorMenuAdapter) ((ListView) map.popupMenuView.findViewById(R.id.listview)).getAdapter())
                .setItems(R.string.strEditRoute, R.string.strDelRoute);
        Point p = map.mapView.getProjection().toPixels(poi.getGeoPoint(), null);
        AddressSelectorForMap.showPopup(map, p.x, p.y);
    }
}
