/*
 * Starts the upload from the save button only after validateTopic accepts the activity's topic;
 * when validation fails, this listener does nothing more.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualWorkoutSaveClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			if (ManualWorkoutActivity.validateTopic(activity, activity.topic) )
				ManualWorkoutActivity.startUpload(activity);
		}
		
		ManualWorkoutSaveClickListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	 
	}
