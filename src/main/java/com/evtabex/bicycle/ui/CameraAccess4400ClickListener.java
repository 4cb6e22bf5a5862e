package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraAccess4400ClickListener implements View.OnClickListener {
    final Camera camera;

    CameraAccess4400ClickListener(Camera camera) {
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
