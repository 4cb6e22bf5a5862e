/*
 * Opens the image gallery when an image in a workout row's grid is tapped. It passes the workout's
 * whole lapList as the media list and the tapped position as the starting image. The gallery is
 * started from the list activity's context.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;

final class WorkoutListMediaItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView arg0, View view, int position,
				long id) {
			// The context comes from the adapter's activity, because the listener holds only the
			// adapter and the workout.
			Intent intent = new Intent(adapter.activity.context, ImageGalleryActivity.class);
			intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS",  (ArrayList)workout.lapList);
			intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
			adapter.activity.context.startActivity(intent);
		}
		WorkoutListMediaItemClickListener(final WorkoutListAdapter adapter, final Workout workout) {
			this.adapter = adapter;
			this.workout = workout;
		}

		 
		private final Workout workout;
		 
		final WorkoutListAdapter adapter;
	}
