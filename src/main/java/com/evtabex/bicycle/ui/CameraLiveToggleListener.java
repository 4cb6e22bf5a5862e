/*
 * Flips Camera.liveEnabled on every tap and then calls updateSyncIcons. Unlike the weather toggle,
 * it starts no loading.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraLiveToggleListener implements View.OnClickListener {
    final Camera camera;

    CameraLiveToggleListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.liveEnabled = !camera.liveEnabled;
        camera.updateSyncIcons();
    }

}
