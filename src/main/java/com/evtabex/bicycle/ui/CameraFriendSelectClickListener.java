/*
 * Click handler that opens the Camera contact selector with argument 1, the same call the friend
 * list makes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraFriendSelectClickListener implements View.OnClickListener {
    final Camera camera;

    CameraFriendSelectClickListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.openContactSelector(1);
    }

}
