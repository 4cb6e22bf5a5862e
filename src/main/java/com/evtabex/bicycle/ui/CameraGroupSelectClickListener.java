/*
 * Click handler that opens the Camera contact selector with argument 2, the same call the group
 * list makes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraGroupSelectClickListener implements View.OnClickListener {
    final Camera camera;

    CameraGroupSelectClickListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.openContactSelector(2);
    }

}
