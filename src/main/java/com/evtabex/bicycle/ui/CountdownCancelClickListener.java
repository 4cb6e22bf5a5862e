package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class CountdownCancelClickListener implements View.OnClickListener {
	final StartPauseController controller;

	CountdownCancelClickListener(StartPauseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {            
        WorkoutService.sendStop();
        // The shared state is reset here directly, not from a workout update.
        StartPauseController.state=WorkoutState.NOT_STARTED;
	}
}
