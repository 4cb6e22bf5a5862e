package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualWorkoutBackClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Goes through onBackPressed so the same exit handling as the hardware key applies.
			activity.onBackPressed();
		}
	 
		ManualWorkoutBackClickListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}

		final ManualWorkoutActivity activity;
	 
	}
