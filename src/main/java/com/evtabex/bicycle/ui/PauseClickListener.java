/*
 * Click handler that StartPauseController puts on the start/pause button during a workout; each
 * click asks WorkoutService to pause.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class PauseClickListener implements View.OnClickListener {
	final StartPauseController controller;

	PauseClickListener(StartPauseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		WorkoutService.sendPause();
	}
}
