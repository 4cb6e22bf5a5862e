/*
 * Set as the nearby overlay's tap listener in workout mode, where setNearbyTapListener may replace
 * it. A tap starts the Profile activity with the location's address under the "jid" extra.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Intent;

import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.ui.LocationSelectListener;
import com.evtabex.bicycle.ui.Profile;

final class ProfileOpenListener implements LocationSelectListener {

    private final MapViewController owner;

    ProfileOpenListener(MapViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationSelected(GeoLocation geoLocation) {
        owner.activity.startActivity(new Intent(owner.activity, Profile.class)
                .putExtra("jid", geoLocation.getAddress()));
    }
}
