/*
 * Opens ImageGalleryActivity when an item in the adapter view is tapped, passing the workout's
 * lapList and the tapped position as intent extras and starting it from the adapter's context.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final WorkoutFeedAdapter adapter;
	private final Workout workout;

	GalleryItemClickListener(WorkoutFeedAdapter workoutfeedadapter,
			Workout workout1) {
		adapter = workoutfeedadapter;
		workout = workout1;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		Intent intent = new Intent(adapter.context, ImageGalleryActivity.class);
		// The cast requires lapList to be an ArrayList at runtime, or this line throws
		// ClassCastException.
		intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS",
				(ArrayList) workout.lapList);
		intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", i);
		adapter.context.startActivity(intent);
	}
}
