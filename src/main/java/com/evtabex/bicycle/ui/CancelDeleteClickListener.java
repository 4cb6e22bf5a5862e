package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Negative delete button; does nothing, so the media item stays.
 */
final class CancelDeleteClickListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
		}
	 
		CancelDeleteClickListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}


		final ManualWorkoutActivity activity;
	 
	}
