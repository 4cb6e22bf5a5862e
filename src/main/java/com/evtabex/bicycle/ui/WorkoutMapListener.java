/*
 * Shows the topic's route data on a map screen. A workout topic with workouts opens
 * EndoMapActivity with the first workout; otherwise a non-empty pointsOfInterest list opens
 * ManualWorkoutRouteActivity. With neither, a click does nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;

final class WorkoutMapListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	WorkoutMapListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		if(fragment.topic.isWorkoutType() && fragment.topic.workouts != null && fragment.topic.workouts.size() > 0) {
			Workout workout = (Workout) fragment.topic.workouts.get(0);
			// show the workout on the map
			Intent intent = new Intent(fragment.getContext(), EndoMapActivity.class);
			intent.putExtra("typeKey", 1);
			intent.putExtra("workout", workout);
			fragment.activity.startActivity(intent);
		}
		else if (fragment.topic.pointsOfInterest != null && fragment.topic.pointsOfInterest.size() > 0) {
			// show the points on the manual route screen
			Intent intent = new Intent(fragment.getContext(), ManualWorkoutRouteActivity.class);
			// The cast requires pointsOfInterest to be an ArrayList at runtime; otherwise it
			// throws ClassCastException.
			intent.putParcelableArrayListExtra("points", (ArrayList<? extends Parcelable>) fragment.topic.pointsOfInterest);
			intent.putExtra("mode", 1);

			// Route topics with workouts also pass their first workout, so the route screen gets
			// both the points and that workout.
			if(fragment.topic.isRouteType() && fragment.topic.workouts != null && fragment.topic.workouts.size() > 0) {
				intent.putExtra("workout", (Parcelable) fragment.topic.workouts.get(0));
			}

			fragment.activity.startActivity(intent);
		}
	}
}
