/*
 * Forwards a click on the Camera screen to Camera.publish, with no checks made here.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraCaptureClickListener implements View.OnClickListener {
    final Camera camera;

    CameraCaptureClickListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
    	camera.publish();
 }

}
