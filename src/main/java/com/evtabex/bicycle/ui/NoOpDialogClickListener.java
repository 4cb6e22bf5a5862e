/*
 * Dialog button handler that does nothing on click; the activity it holds is not used here.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	 final PersonalProfileActivity activity;
     
     NoOpDialogClickListener(PersonalProfileActivity activity) {
			super();
			this.activity = activity;
		}
	
     @Override
     public final void onClick(DialogInterface dialog, int which) {
         // no-op
     }			
}
