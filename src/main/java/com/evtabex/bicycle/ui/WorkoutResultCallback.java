package com.evtabex.bicycle.ui;

import android.app.Activity;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * A past workout picked on the history page becomes the goal to beat (goal type 3, which races
 * the workout's laps), and the screen closes with RESULT_OK.
 */
final class WorkoutResultCallback extends WorkoutSelectListener {

	final BeatYourselfActivity activity;

	WorkoutResultCallback(BeatYourselfActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onWorkoutSelected(Workout workout) {
		AppSettings.setGoalWorkoutId(workout.workoutId);
		// The stored workout distance is in kilometers; the goal keeps meters.
		AppSettings.setGoal(3, 1000F * workout.totalDistance, workout.elapsedTime,
				activity.getString(R.string.strBeatYourself), null, null, null, null, null);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
