/*
 * Forwards a view click to Camera.showBrowseModeDialog. It holds only the Camera given to its
 * constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraAccessClickListener implements View.OnClickListener {
    final Camera camera;

    CameraAccessClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Opens the visibility dialog of this camera.
     */
    @Override
    public final void onClick(View v) {
        camera.showBrowseModeDialog();
    }

}
