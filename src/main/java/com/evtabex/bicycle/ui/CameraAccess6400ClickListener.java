package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraAccess6400ClickListener implements View.OnClickListener {
    final Camera camera;

     CameraAccess6400ClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Hands the click to Camera.handleAccess6400 with this camera.
     */
    @Override
    public final void onClick(View view) {
        Camera.handleAccess6400(camera);
    }

}
