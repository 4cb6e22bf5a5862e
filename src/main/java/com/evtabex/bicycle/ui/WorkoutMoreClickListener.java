/*
 * Passes a tap on a workout row's menu arrow to the activity's showWorkoutMenu, with the group
 * position captured when the row was bound and the tapped view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutMoreClickListener implements android.view.View.OnClickListener {
	final WorkoutExpandableAdapter adapter;
	private final int position;

	WorkoutMoreClickListener(WorkoutExpandableAdapter adapter2, int i) {
		adapter = adapter2;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.showWorkoutMenu(position, v);
	}
}
