/*
 * Handles the photo operation dialog for one avatar index: choice 0 makes it the avatar, choice 1
 * deletes it, and any other choice only logs a warning.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class ValueDialogClickListener implements DialogInterface.OnClickListener {
	 final PersonalProfileActivity activity;
     /**
      * Index given at construction and passed to setAvatar or deleteAvatar.
      */
     private final int value;
     
     ValueDialogClickListener(PersonalProfileActivity activity, int value) {
			super();
			this.activity = activity;
			this.value = value;
		}

     @Override
     public final void onClick(DialogInterface dialog, int which) {
    	 dialog.dismiss();
         switch (which) {
         case 0:
             PersonalProfileActivity.setAvatar(activity, value);
             break;
         case 1:
             PersonalProfileActivity.deleteAvatar(activity, value);
             break;
         default:
             Log.w("PersonalProfileActivity", "DialogInterface onClick : invalid which code");
         }
     }			
}
