/*
 * Click handler that StartPauseController puts on the start/pause button while paused; each click
 * calls WorkoutService.sendPause.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class ResumeClickListener implements View.OnClickListener {
	final StartPauseController controller;

	ResumeClickListener(StartPauseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		WorkoutService.sendPause();
	}
}
