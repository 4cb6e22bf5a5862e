package com.evtabex.bicycle.ui;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	 final PersonalProfileActivity activity;

     EditClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}

     @Override
     public final void onClick(View v) {
         // Each click offers camera or gallery for a new avatar.
         PersonalProfileActivity.showAvatarSourceDialog(activity);
     }
}
