package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.WorkoutService;

final class CancelClickListener implements View.OnClickListener {
	final StartPauseController controller;

	CancelClickListener(StartPauseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {            
        WorkoutService.sendStop();
        // The shared state is reset here directly, not from a workout update.
        StartPauseController.state=WorkoutState.NOT_STARTED;
	}
}
