/*
 * Click handler that saves the profile by calling PersonalProfileActivity.saveSettings for the
 * activity it holds.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PersonalProfileSaveClickListener implements View.OnClickListener {
	 final PersonalProfileActivity activity;
	
	 PersonalProfileSaveClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}

     @Override
     public final void onClick(View v) {
         PersonalProfileActivity.saveSettings(activity);
     }
}
