package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraSlot2ClickListener implements View.OnClickListener {
    final Camera camera;

    CameraSlot2ClickListener(Camera camera) {
        this.camera = camera;
    }

    /**
     * Always shows warning 2.
     */
    @Override
    public final void onClick(View v) {
        camera.openContactSelector(2);
    }

}
