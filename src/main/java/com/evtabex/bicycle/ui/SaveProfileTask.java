/*
 * Sends the edited UserInfo to the session on a background thread while a progress dialog shows.
 * It then shows a toast with the outcome and closes the activity only on success.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SaveProfileTask extends AsyncTaskBase {
	final PersonalProfileActivity activity;
	public SaveProfileTask(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			// The first parameter must be the UserInfo to save; without one, the exception is
			// caught and the save reports failure.
			UserInfo userInfo = (UserInfo)params[0];
			// When nothing changed, no request is sent, but the result is still success, so the
			// activity closes as if saved.
			if (this.activity.settingsChanged) {
				Session.getInstance().updateUserInfo(userInfo);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		Boolean successed = (Boolean)result;
		if (successed) {
			Toast.makeText(this.activity, "用户资料保存成功.", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, "用户资料保存失败.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strSaveing), null);
	}
}
