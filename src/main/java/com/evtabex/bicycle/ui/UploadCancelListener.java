/*
 * Runs when the upload progress dialog is cancelled. It only shows a toast and does not cancel the
 * UploadTask.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class UploadCancelListener implements DialogInterface.OnCancelListener {

	final UploadTask task;

	UploadCancelListener(UploadTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		GraphUiHelper.showToast(task.fragment.getActivity(), "动态转为后台提交模式!",
				false);
	}
}
