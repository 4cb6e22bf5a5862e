/*
 * Location-selection callback that opens the Profile screen for the chosen GeoLocation.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;

import com.evtabex.bicycle.service.GeoLocation;

final class CarpoolProfileListener implements LocationSelectListener {
    final CarpoolActivity activity;

    CarpoolProfileListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationSelected(GeoLocation location) {
        Intent data = new Intent(activity, com.evtabex.bicycle.ui.Profile.class);
        // The location's address string is what Profile receives under the "jid" key.
        data.putExtra("jid", location.getAddress());
        activity.startActivity(data);
    }

}
