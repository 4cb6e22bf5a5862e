/*
 * Opens WorkoutDetail for a tapped workout, passing the workout's workoutId as the extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

final class WorkoutItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailView fragment;
	
	WorkoutItemClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onItemClick(AdapterView adapterView, View convertView, int position, long itemId) {
		// Uses position unadjusted, so adapter items must line up with list positions, with no
		// header views in front.
		Workout workout = (Workout)fragment.moreTrackAdapter.getItem(position);
		Intent intent = new Intent(fragment.activity, WorkoutDetail.class);
		intent.putExtra("workoutId", workout.workoutId);

		fragment.activity.startActivity(intent);
	}
}
