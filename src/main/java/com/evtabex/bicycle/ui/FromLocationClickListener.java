package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;

/**
 * Offers the add-point menu for my current position.
 */
final class FromLocationClickListener implements View.OnClickListener {
    final AddressSelectorForMap map;

    FromLocationClickListener(AddressSelectorForMap map) {
        this.map = map;
    }

    public void onClick(View v) {
        map.currentPoint = LocationService.getLastGeoPoint();
        ((MapSelectorMenuAdapter) ((ListView) map.popupMenuView.findViewById(R.id.listview)).getAdapter())
                .setItems(R.string.strAddToRoute, R.string.strAddBusSiteFlag, R.string.strAddCrossingFlag,
                        R.string.strAddSchoolFlag, R.string.strAddToRoute2);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        AddressSelectorForMap.showPopup(map, location[0], location[1] + v.getHeight());
    }
}
