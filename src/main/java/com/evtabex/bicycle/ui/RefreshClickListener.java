/*
 * Click handler that reloads the profile by starting a new LoadProfileTask, since a task instance
 * can run only once.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	 final PersonalProfileActivity activity;
	 
	 RefreshClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}

     @Override
     public final void onClick(View v) {
         new LoadProfileTask(activity).execute();
     }
}
