/*
 * Click listener for a feed row's share button: it keeps the Workout from when the row was bound
 * and passes it to the fragment's shareWorkout.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Workout;

final class FeedWorkoutShareClickListener
    implements android.view.View.OnClickListener
{

    final FeedItemAdapter adapter;
    private final Workout workout;

    FeedWorkoutShareClickListener(FeedItemAdapter feeditemadapter, Workout feeditem)
    {
        adapter = feeditemadapter;
        workout = feeditem;
    }

	public final void onClick(View view)
    {
		adapter.feedFragment.shareWorkout(workout);
    }
}
