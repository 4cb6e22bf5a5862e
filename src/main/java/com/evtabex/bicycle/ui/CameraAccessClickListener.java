package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraAccessClickListener implements View.OnClickListener {
    final Camera camera;

    CameraAccessClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Hands the click to Camera.handleAccess5900 with this camera.
     */
    @Override
    public final void onClick(View v) {
        Camera.handleAccess5900(camera);
    }

}
