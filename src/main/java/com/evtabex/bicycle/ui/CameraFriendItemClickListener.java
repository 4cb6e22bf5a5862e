/*
 * Item handler for the Camera friend list. Only a null adapter entry reacts, opening the contact
 * selector with argument 1; taps on real entries do nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class CameraFriendItemClickListener implements AdapterView.OnItemClickListener {
    final Camera camera;

    CameraFriendItemClickListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onItemClick(AdapterView<?> listView, View itemView, int itemIndex, long itemId) {
        if (camera.friendAdapter.getItem(itemIndex) == null) {
            camera.openContactSelector(1);
        }
    }

}
