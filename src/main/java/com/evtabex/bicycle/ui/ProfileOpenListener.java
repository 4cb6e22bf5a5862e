/*
 * When a location is picked on the map, starts Profile from the chat map screen and passes the
 * location's address string as the jid extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;

import com.evtabex.bicycle.service.GeoLocation;

final class ProfileOpenListener implements LocationSelectListener {
    final ChatMap chatMap;

    ProfileOpenListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onLocationSelected(GeoLocation location) {
        Intent i = new Intent(chatMap, Profile.class);
        i.putExtra("jid", location.getAddress());
        chatMap.startActivity(i);
    }
}
