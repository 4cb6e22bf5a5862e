package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Navigates from the current position to the goal point whose row was tapped.
 */
final class NavPointSelectListener implements View.OnClickListener {

    NavPointSelectListener(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        PointOfInterest poi = (PointOfInterest) v.getTag();
        GraphUiHelper.startBaiduNavigation(activity, LocationService.getLastGeoPoint(), LocationService.getInstance().getAddress(),
                poi.getGeoPoint(), poi.getTitle(), "driving");
    }
}
