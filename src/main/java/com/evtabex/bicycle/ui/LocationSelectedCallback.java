/*
 * Reacts to a chosen location by storing it on the map activity, converting its coordinates to a
 * map point and then to screen pixels, and opening the contact popup at that spot.
 */
package com.evtabex.bicycle.ui;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.GeoLocation;

final class LocationSelectedCallback implements LocationSelectListener {

    LocationSelectedCallback(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onLocationSelected(GeoLocation locationInfo) {
        activity.selectedContact = locationInfo;

        // Latitude and longitude arrive in E6 form, degrees times a million, which is the form
        // GeoPoint takes.
        activity.currentPoint = new GeoPoint(locationInfo.getLatitudeE6(), locationInfo.getLongitudeE6());
        Point point = new Point();
        activity.mapController.mapView.getProjection().toPixels(activity.currentPoint, point);
        EndoMapActivity.showContactPopup(activity, point.x, point.y);

    }
}
