/*
 * Requests a carpool to the point of interest bound at construction, then dismisses the activity's
 * popup. The request is made first, while the popup is still shown.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

final class PoiSelectClickListener implements android.view.View.OnClickListener {
	final EndoMapActivity activity;
	private final PointOfInterest poi;

	@Override
	public final void onClick(View view) {
		EndoMapActivity.requestCarpool(activity, poi);
		activity.popup.dismiss();
	}

	PoiSelectClickListener(EndoMapActivity endomapactivity, PointOfInterest pointofinterest) {
		activity = endomapactivity;
		poi = pointofinterest;
	}
}
