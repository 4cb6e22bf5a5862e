/*
 * Click handler that saves the profile by calling PersonalProfileActivity.saveSettings for the
 * activity it was built with.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	 /**
	  * Activity whose settings are saved on every click.
	  */
	 final PersonalProfileActivity activity;
	 
	 ActionClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}

     @Override
     public final void onClick(View v) {
         // Saves the profile, the same as PersonalProfileSaveClickListener.
         PersonalProfileActivity.saveSettings(activity);
     }
}
