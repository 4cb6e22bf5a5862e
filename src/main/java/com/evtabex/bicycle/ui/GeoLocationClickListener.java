/*
 * Handles a tap on a contact's avatar in the map's nearby list. It records the contact as selected
 * and shows the contact popup anchored under the tapped view.
 */
package com.evtabex.bicycle.ui;

import android.graphics.Point;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.GeoLocation;

final class GeoLocationClickListener implements View.OnClickListener {
	final MapTaskAdapter adapter;
	private final GeoLocation contact;

	GeoLocationClickListener(MapTaskAdapter adapter, GeoLocation contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public final void onClick(final View v) {
		adapter.activity.selectedContact = contact;
		// currentPoint is updated only when both latitude and longitude are positive. A zero or
		// negative coordinate keeps the previous point.
		if (contact.getLatitude() > 0 && contact.getLongitude() > 0) {
			adapter.activity.currentPoint = new GeoPoint(
					contact.getLatitudeE6(),
					contact.getLongitudeE6());
			Point point = new Point();
			adapter.activity.mapController.mapView.getProjection().toPixels(adapter.activity.currentPoint,
					point);
		}
		EndoMapActivity.showContactPopupAsDropDown(adapter.activity, v);
	}

}
