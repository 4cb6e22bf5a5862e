package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraAccess4400ClickListener implements View.OnClickListener {
    final Camera camera;

    CameraAccess4400ClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Hands the click to Camera.handleAccess4400 with this camera.
     */
    @Override
    public final void onClick(View v) {
        Camera.handleAccess4400(camera);
    }

}
