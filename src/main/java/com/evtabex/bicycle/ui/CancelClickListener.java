/*
 * Cancels profile editing: it stops pending work, resets the shared profile values, reports
 * RESULT_CANCELED and closes the activity.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	 final PersonalProfileActivity activity;
	 
	 CancelClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}

     @Override
     public final void onClick(View v) {
         activity.cancelPendingTasks();
         // The profile values are held statically on PersonalProfileActivity, so they are reset
         // here rather than left over after the activity closes.
         PersonalProfileActivity.resetValues();
         activity.setResult(Activity.RESULT_CANCELED);
         activity.finish();
     }
}
