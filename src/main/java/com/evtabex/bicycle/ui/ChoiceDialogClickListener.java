/*
 * Handles the avatar source dialog: index 0 opens the camera, index 1 opens the gallery, and any
 * other index only logs a warning.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
	final PersonalProfileActivity activity;

	ChoiceDialogClickListener(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface di, int which) {
		// The dialog is dismissed first, for every index.
		di.dismiss();
		switch (which) {
		case 0:
			activity.openCamera();
			break;
		case 1:
			activity.openGallery();
			break;
		default:
			Log.w("PersonalProfileActivity", "DialogInterface onClick : invalid which code");
		}
	}			
}
