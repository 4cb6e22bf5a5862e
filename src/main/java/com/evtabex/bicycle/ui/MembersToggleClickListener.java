/*
 * Toggles the nearby-members panel and the global AppSettings.showLocations flag together. It
 * swaps the button image to match, then redraws the map.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

final class MembersToggleClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		if (AppSettings.showLocations) {
			activity.mapController.getNearbyPanel().hide();
			AppSettings.showLocations = false;
			activity.membersButton.setImageResource(R.drawable.members_normal);
		} else {
			activity.mapController.getNearbyPanel().show();
			AppSettings.showLocations = true;
			activity.membersButton.setImageResource(R.drawable.members_pressed);
		}
		// The map must be invalidated so it redraws with the new location setting; otherwise the
		// change would wait for some later draw.
		activity.mapController.mapView.invalidate();
	}

	MembersToggleClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
