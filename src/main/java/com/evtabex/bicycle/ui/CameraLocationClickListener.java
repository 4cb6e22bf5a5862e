package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraLocationClickListener implements View.OnClickListener {
    final Camera camera;

     CameraLocationClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Opens the location choice dialog of this camera.
     */
    @Override
    public final void onClick(View view) {
        camera.showLocationSelectDialog();
    }

}
