/*
 * Passes the clicked view's Integer tag as a position to WorkoutListActivity.onMenuItemSelected; a
 * null or non-Integer tag makes the cast throw.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ItemTagClickListener implements View.OnClickListener {
	
	final WorkoutListActivity activity;
	
	ItemTagClickListener(WorkoutListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		int position = (Integer) arg0.getTag();
		activity.onMenuItemSelected(position);
	}
}
