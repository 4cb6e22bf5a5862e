/*
 * Starts Baidu navigation in driving mode, from the last known location and address to the point
 * of interest stored as the clicked view's tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PoiRouteClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		// The tag must be a PointOfInterest. Any other type throws ClassCastException, and a null
		// tag fails at getGeoPoint.
		PointOfInterest pointOfInterest = (PointOfInterest) view.getTag();
		GeoPoint start = LocationService.getInstance().getLastGeoPoint();
		String startStr = LocationService.getInstance().getAddress();
		GeoPoint end = pointOfInterest.getGeoPoint();
		String endStr = pointOfInterest.getTitle();
		String mode = "driving";
		GraphUiHelper.startBaiduNavigation(activity, start, startStr, end, endStr, mode);
	}

	PoiRouteClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
