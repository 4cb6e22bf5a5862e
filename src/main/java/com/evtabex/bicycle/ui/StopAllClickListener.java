/*
 * Handles the stop button shown while paused: it finishes the controller's buttons, notifies the
 * optional StateListener and asks WorkoutService to stop.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class StopAllClickListener implements View.OnClickListener {
	final StartPauseController controller;

	StopAllClickListener(StartPauseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.finish();
		if (controller.listener!=null) controller.listener.onStopped();
		WorkoutService.sendStop();
		// Overrides the FINISHED set by finish(), so a controller built afterwards shows the
		// not-started layout.
		StartPauseController.state=WorkoutState.NOT_STARTED;
	}
}
