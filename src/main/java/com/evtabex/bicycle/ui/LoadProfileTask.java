/*
 * Fetches the user info on a background thread, then reloads it with its default avatar. Back on
 * the main thread, it either fills the profile screen and makes its content visible, or shows a
 * failure toast and closes the activity. Cancelling the progress dialog closes the activity
 * through LoadProfileCancelListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class LoadProfileTask extends AsyncTaskBase {
	final PersonalProfileActivity activity;
	
	public LoadProfileTask(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			this.activity.userInfo = Session.getInstance().getUserInfo();
			// Any exception in either call, including one caused by a null first result, yields
			// false.
			this.activity.userInfo = Session.getInstance().loadUserInfo(this.activity.userInfo.getDefaultAvatar(), 0);
			return true;			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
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
			PersonalProfileActivity.applyLoadedUserInfo(activity);
			activity.showSettingsSummary();
			// The main content becomes visible only after the loaded values have been applied and
			// summarized.
			activity.findViewById(R.id.content_main).setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity, "加载用户资料失败.", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(activity, 
				activity.getString(R.string.strLoading), new LoadProfileCancelListener(this));
	}
}
