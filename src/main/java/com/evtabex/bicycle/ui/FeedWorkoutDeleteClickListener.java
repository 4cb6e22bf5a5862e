/*
 * Click listener for a feed row's delete button: it keeps the Workout from when the row was bound
 * and hands it to the fragment's confirmDelete.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Workout;

final class FeedWorkoutDeleteClickListener
    implements android.view.View.OnClickListener
{

	private final FeedItemAdapter adapter;
	private final Workout workout;

	FeedWorkoutDeleteClickListener(FeedItemAdapter feeditemadapter, Workout feeditem)
    {
    	super();
    	adapter = feeditemadapter;
        workout = feeditem;
    }

	public final void onClick(View view)
    {
		adapter.feedFragment.confirmDelete(workout);
    }
}
