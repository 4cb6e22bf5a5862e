/*
 * Pans the map with an animation, through mapController, to the location overlay's last known
 * point.
 */
package com.evtabex.bicycle.ui;

final class MapCenterRunnable implements Runnable {
    final ChatMap chatMap;

    MapCenterRunnable(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void run() {
        chatMap.mapController.animateTo(chatMap.locationOverlay.getLastGeoPoint());
    }
}
