package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraAccess6400ClickListener implements View.OnClickListener {
    final Camera camera;

     CameraAccess6400ClickListener(Camera camera) {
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
