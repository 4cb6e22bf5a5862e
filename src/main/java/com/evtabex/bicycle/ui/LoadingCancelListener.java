/*
 * Cancel listener for the profile loading progress. Cancelling the dialog sets the profile
 * screen's result to RESULT_CANCELED and finishes that screen.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final ProfileLoadTask task;

	LoadingCancelListener(ProfileLoadTask task) {
		this.task  = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.profile.setResult(Activity.RESULT_CANCELED);
		task.profile.finish();  
	}
}
