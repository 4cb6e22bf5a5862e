/*
 * Runs the update flow's UI steps for message codes posted by the worker threads: 1 refreshes the
 * progress bar and text, 2 asks the system to open the downloaded package, 3 and 4 report that an
 * update was or was not found. The threads leave their data in the updater's fields for this
 * handler to read.
 */
package com.evtabex.bicycle.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.io.File;

final class UpdateHandler extends Handler {
	final SoftwareUpdater updater;

	UpdateHandler(SoftwareUpdater updater){
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			updater.progressBar.setProgress(updater.progress);
			updater.titleView.setText(updater.progressText);
			break;
		case 2:
			File file = new File(updater.downloadPath,(String)updater.updateInfo.get("name"));
			// Opens the file through a file URI with the package archive MIME type, only when the
			// download left a file behind.
			if(file.exists()){
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				updater.context.startActivity(i);
			}
			break;
		case 3://有软件更新
			updater.updateAvailable=true;
			// With a listener set, the result goes to it as event 102 carrying a boolean, and no
			// dialog or toast is shown.
			if(updater.listener!=null){
				updater.listener.onEvent(new EndoEvent(102,updater.updateAvailable));
				break;
			}
			GraphUiHelper.dismissProgress();
			AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
			builder.setTitle(R.string.soft_update_title);
			final StringBuffer sb = new StringBuffer();
			sb.append(updater.context.getText(R.string.soft_update_info));
			if(updater.updateInfo!=null && updater.updateInfo.containsKey("describe")){
				sb.append("\n");
				sb.append((String)updater.updateInfo.get("describe"));
			}
			builder.setMessage(sb.toString());
			builder.setPositiveButton(R.string.soft_update_updatebtn,new ConfirmUpdateListener(updater));
			builder.setNegativeButton(R.string.soft_update_later, new LaterClickListener(updater));
			Dialog noticeDialog = builder.create();
			noticeDialog.show();
			break;
		case 4:
			updater.updateAvailable=false;
			if(updater.listener!=null){
				updater.listener.onEvent(new EndoEvent(102,updater.updateAvailable));
				break;
			}

			GraphUiHelper.dismissProgress();
			Toast.makeText(updater.context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
