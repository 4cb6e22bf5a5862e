/*
 * Toggles the Camera showWeather flag. Weather is loaded only when the flag turns on, and
 * updateSyncIcons runs after every tap.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraFlagToggleListener implements View.OnClickListener {
    final Camera camera;

    CameraFlagToggleListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.showWeather = !camera.showWeather;
        if (camera.showWeather) {
            camera.loadWeather();
        }
        camera.updateSyncIcons();
    }

}
