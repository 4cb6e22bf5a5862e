/*
 * Flips Camera.liveNotify on every tap, so two taps restore the first value, and then calls
 * updateSyncIcons.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraLiveNotifyToggleListener implements View.OnClickListener {
    final Camera camera;

    CameraLiveNotifyToggleListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.liveNotify = !camera.liveNotify;
        camera.updateSyncIcons();
    }

}
