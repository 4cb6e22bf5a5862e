/*
 * Leaves the manual workout activity as it is when this dialog button is pressed, because the
 * click handler is empty.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ExitCancelListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
		}
		
		ExitCancelListener(ManualWorkoutActivity activity) {
			this.activity = activity;
		}
	 
		final ManualWorkoutActivity activity;
	}
