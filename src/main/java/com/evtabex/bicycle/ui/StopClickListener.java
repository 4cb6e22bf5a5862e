/*
 * Handles the stop button during a countdown by asking WorkoutService to stop and resetting the
 * shared state.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class StopClickListener implements View.OnClickListener {
    final StartPauseController controller;

    StopClickListener(StartPauseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        WorkoutService.sendStop();
        StartPauseController.state=WorkoutState.NOT_STARTED;
        // Clearing it makes the next countdown update reload the animation and rebind this
        // listener.
        controller.countdownAnimation = null;
    }
}
