/*
 * Passes long presses on to WorkoutDetail's player helper when one exists.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PlayToggleLongClickListener implements View.OnLongClickListener {
	final WorkoutDetail detail;

	PlayToggleLongClickListener(WorkoutDetail workoutDetail) {
		detail = workoutDetail;
	}

	public final boolean onLongClick(View view) {
		// With no player helper the press is not consumed, so the view's default long-press
		// handling still runs.
		if (detail.playerHelper != null) {
			detail.playerHelper.onLongPress();
			return true;
		}
		return false;
	}
}
