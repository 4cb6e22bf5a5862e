/*
 * Toggles Camera.hasLocation. A location request starts only when it turns on, and updateSyncIcons
 * runs after every tap.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraSwitchToggleListener implements View.OnClickListener {
    final Camera camera;

    CameraSwitchToggleListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.hasLocation = !camera.hasLocation;
        if (camera.hasLocation) {
            camera.requestLocation();
        }
        camera.updateSyncIcons();
    }

}
