/*
 * Shows a toast on the owning dashboard's activity when a progress dialog is cancelled; nothing
 * here stops the running save or upload.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class BackgroundUploadCancelListener implements DialogInterface.OnCancelListener {

	final WorkoutDashboard owner;

	BackgroundUploadCancelListener(WorkoutDashboard dashboard) {
		owner = dashboard;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		GraphUiHelper.showToast(owner.activity, "转为后台提交模式!", false);
	}
}
