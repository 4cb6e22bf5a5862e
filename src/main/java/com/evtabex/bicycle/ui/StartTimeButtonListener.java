/*
 * Opens the date entry with type 1, so the date and time picked next become the topic's start
 * time.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class StartTimeButtonListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			ManualWorkoutActivity.showDateEntry(activity, 1);
		}
	 
		StartTimeButtonListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	 
	}
