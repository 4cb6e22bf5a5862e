/*
 * Cancelling the dialog closes the map activity with result code 0, which is
 * Activity.RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final EndoMapActivity activity;

	@Override
	public final void onCancel(DialogInterface dialog) {
		// The result has to be set before finish() so that it reaches the caller.
		activity.setResult(0);
		activity.finish();
	}

	FinishOnCancelListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
