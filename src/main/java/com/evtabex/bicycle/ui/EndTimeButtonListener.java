/*
 * Opens the date entry with type 2, so the date and time picked next are stored as the topic's end
 * time.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class EndTimeButtonListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			ManualWorkoutActivity.showDateEntry(activity, 2);
		}
	 
		EndTimeButtonListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	 
	}
