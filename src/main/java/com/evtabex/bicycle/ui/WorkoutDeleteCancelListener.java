/*
 * Dialog click listener with an empty onClick, so a click on its button deletes and changes
 * nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class WorkoutDeleteCancelListener implements DialogInterface.OnClickListener {
	
	final WorkoutListActivity activity;
	
	WorkoutDeleteCancelListener(WorkoutListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
