/*
 * Click handler that StartPauseController puts on the start button before a workout begins; each
 * click calls WorkoutService.sendPause.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class StartClickListener implements View.OnClickListener {
	final StartPauseController controller;

	StartClickListener(StartPauseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		WorkoutService.sendPause();
	}
}
