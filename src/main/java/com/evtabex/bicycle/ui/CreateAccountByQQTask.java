/*
 * Runs QQ account creation off the UI thread. onPreExecute clears the activity's error message and
 * shows a progress dialog, doInBackground hands the map in params[0] to submitUserInfo, and
 * onPostExecute or onCancelled dismisses the dialog.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.share.QqShare;

import java.util.Map;

final class CreateAccountByQQTask extends AsyncTask {
	final CreateAccountByQQ activity;

	CreateAccountByQQTask(CreateAccountByQQ createAccountByQQ) {
		activity = createAccountByQQ;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Map<String, String> param = (Map<String, String>) params[0];
		return activity.submitUserInfo(param);
	}

	@Override
	protected final void onCancelled() {
		CreateAccountByQQ.dismissProgressDialog(activity);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result must be a Boolean, since it is cast directly. On success the QQ open id is
		// passed as both arguments to saveAccountAndStart; on failure a toast appears only if
		// errorMessage was set.
		boolean success = (Boolean) result;
		CreateAccountByQQ.dismissProgressDialog(activity);
		if (success) {
			CreateAccountByQQ.saveAccountAndStart(activity, QqShare.tencent.getOpenId(), QqShare.tencent.getOpenId());
			return;
		}
		if (activity.errorMessage != null) {
			Toast.makeText(activity, activity.errorMessage, 0).show();
			return;
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.errorMessage = null;
		CreateAccountByQQ.showProgressDialog(activity, activity.getString(R.string.create_account_waiting));
	}
}
