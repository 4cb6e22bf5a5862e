/*
 * Each click starts media playback in WorkoutDetail, passing the activity itself and its
 * playerViews.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutMediaPlayClickListener implements View.OnClickListener {
	final WorkoutDetail detail;

	WorkoutMediaPlayClickListener(WorkoutDetail workoutDetail) {
		detail = workoutDetail;
	}

	public final void onClick(View view) {
		detail.playMedia(detail, detail.playerViews);
	}
}
