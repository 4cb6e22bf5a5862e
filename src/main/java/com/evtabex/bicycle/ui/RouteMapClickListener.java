/*
 * Opens the full route view behind the summary map or screenshot tip. Workout topics with at least
 * one workout go to EndoMapActivity showing the first workout; otherwise a non-empty point list
 * goes to ManualWorkoutRouteActivity; a topic with neither leaves the click without effect.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;

final class RouteMapClickListener implements android.view.View.OnClickListener {

	final TopicSummaryFragment fragment;

	RouteMapClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		if (this.fragment.topic.isWorkoutType()
				&& this.fragment.topic.workouts != null
				&& this.fragment.topic.workouts.size() > 0) {
			Workout workout = (Workout) this.fragment.topic.workouts.get(0);
			Intent intent = new Intent(this.fragment.getActivity(), EndoMapActivity.class);
			intent.putExtra("typeKey", 1);
			intent.putExtra("workout", workout);
			this.fragment.startActivity(intent);
		}
		else if(this.fragment.topic.pointsOfInterest != null && this.fragment.topic.pointsOfInterest.size() > 0){
			Intent intent = new Intent(this.fragment.getActivity(), ManualWorkoutRouteActivity.class);
			// pointsOfInterest must be an ArrayList at run time for this cast to hold.
			intent.putParcelableArrayListExtra("points", (ArrayList<? extends Parcelable>) this.fragment.topic.pointsOfInterest);
			intent.putExtra("mode", 1);
			// Route topics also pass their first workout alongside the points.
			if(this.fragment.topic.isRouteType() && this.fragment.topic.workouts != null && this.fragment.topic.workouts.size() > 0){
				intent.putExtra("workout", (Parcelable) this.fragment.topic.workouts.get(0));
			}
			this.fragment.startActivity(intent);
		}
		
	}
	
}
