/*
 * When the category loading progress dialog is cancelled, the selector finishes with result code
 * 0, which is the value of Activity.RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
	final CategoryLoadTask task;

	LoadCancelListener(CategoryLoadTask categoryLoadTask) {
		this.task = categoryLoadTask;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		task.selector.setResult(0);
		task.selector.finish();
	}
}
