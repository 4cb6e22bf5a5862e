/*
 * Flips Camera.shareToWorkout and calls updateSyncIcons. CameraSubmitTask reads this flag to
 * decide whether to save a workout trackpoint.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class CameraWorkoutShareToggleListener implements View.OnClickListener {
    final Camera camera;

    CameraWorkoutShareToggleListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        camera.shareToWorkout = !camera.shareToWorkout;
        camera.updateSyncIcons();
    }

}
