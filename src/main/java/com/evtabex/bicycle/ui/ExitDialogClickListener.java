/*
 * Dialog button handler that closes the profile activity without the usual exit animation.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	 final PersonalProfileActivity activity;

     ExitDialogClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}
     
     @Override
     public final void onClick(DialogInterface dialog, int which) {
         // overridePendingTransition must follow finish so that it replaces this activity's
         // closing transition.
         activity.finish();

         // disable the exit animation
         activity.overridePendingTransition(0, 0);
     }			
}
