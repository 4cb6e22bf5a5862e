/*
 * Positive-button handler of the update notice: it replaces the notice with a progress dialog,
 * stores that dialog's progress bar and text view on the shared updater for UpdateHandler to
 * refresh, then starts DownloadThread.
 */
package com.evtabex.bicycle.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class ConfirmUpdateListener implements android.content.DialogInterface.OnClickListener {

	final SoftwareUpdater updater;

	ConfirmUpdateListener(SoftwareUpdater updater){
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
		builder.setTitle(R.string.soft_updating);
		// Back presses and outside touches do not close it; the user stops the download with the
		// negative button instead.
		builder.setCancelable(false);

		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(updater.context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		updater.progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		updater.titleView = (TextView) v.findViewById(R.id.title);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new CancelDownloadListener(updater));
		// Kept on the updater so DownloadThread can dismiss it when the download ends.
		updater.progressDialog = builder.create();
		updater.progressDialog.show();
		// 开始下载
		new DownloadThread(updater).start();
	}
}
