/*
 * Item handler for the Camera group list. Only a null adapter entry reacts, opening the contact
 * selector with argument 2; taps on real entries do nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class CameraGroupItemClickListener implements AdapterView.OnItemClickListener {
    final Camera camera;

    CameraGroupItemClickListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onItemClick(AdapterView<?> listView, View itemView, int itemIndex, long itemId) {
        if (camera.groupAdapter.getItem(itemIndex) == null) {
            camera.openContactSelector(2);
        }
    }

}
