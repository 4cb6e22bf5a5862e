package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Toggles following my position on the map and updates the toolbar icons.
 */
final class MyLocationClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		activity.mapController.setMyLocationEnabled(!activity.mapController.isFollowingLocation());
		activity.updateToolbarIcons();
	}

	MyLocationClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
