/*
 * With no points of interest loaded, the route button opens the selection menu instead. Otherwise
 * it flips the route overlay and AppSettings.showRoute together, updates the button image and
 * redraws the map.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.PoiManager;
import com.evtabex.bicycle.ui.graph.AppSettings;

final class RouteToggleClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		// The empty case leaves showRoute and the button image unchanged.
		if (PoiManager.getInstance().getPois().isEmpty()) {
			EndoMapActivity.openSelectionMenu(activity, view);
		} else {
			if (AppSettings.showRoute) {
				activity.mapController.hideRoute();
				AppSettings.showRoute = false;
				activity.routeButton.setImageResource(R.drawable.route_normal);
			} else {
				activity.mapController.showRoute();
				AppSettings.showRoute = true;
				activity.routeButton.setImageResource(R.drawable.route_pressed);
			}
			// The map must be invalidated so it redraws with the route shown or hidden.
			activity.mapController.mapView.invalidate();
		}
	}

	RouteToggleClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
