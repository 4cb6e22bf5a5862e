package com.evtabex.bicycle.ui;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {
	final WorkoutDetail detail;

	SubmitClickListener2(WorkoutDetail workoutDetail) {
		detail = workoutDetail;
	}

	public final void onClick(View view) {
		// Starts media playback in the detail screen's player views.
		detail.playMedia(detail, detail.playerViews);
	}
}
