package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraPhotoClickListener implements View.OnClickListener {
    final Camera camera;

    CameraPhotoClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Opens the photo source dialog of this camera.
     */
    @Override
    public final void onClick(View v) {
        camera.showPickPhotoDialog();
    }

}
