/*
 * Finishes the manual workout activity when the dialog's confirming button is pressed. It passes 0
 * and 0 to overridePendingTransition, so no exit animation plays.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
		ExitConfirmListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	}
