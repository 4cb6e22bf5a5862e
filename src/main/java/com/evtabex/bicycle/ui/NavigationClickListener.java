/*
 * When typeMode is 0, the button opens the location-mode menu anchored at the clicked view. In any
 * other mode it calls toggleSatellite on the map controller.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		if(activity.typeMode == 0){
			EndoMapActivity.showLocationModeMenu(activity, view);
			return;
		}
		activity.mapController.toggleSatellite();
	}

	NavigationClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
