/*
 * Loads the points account on a background thread into the AccountPayActivity while a progress
 * dialog shows. On failure it shows an error toast and closes the activity; otherwise it asks the
 * activity to update its views.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class LoadAccountPointsTask extends AsyncTask<Object, Void, Object> {
	final AccountPayActivity activity;
	
	public LoadAccountPointsTask(AccountPayActivity accountPayActivity) {
		super();
		this.activity = accountPayActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			// Any exception becomes a false result, which onPostExecute treats as failure.
			activity.account = Session.getInstance().getAccount(1);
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
		// doInBackground always returns a Boolean, so this cast holds.
		Boolean successed = (Boolean)result;
		if (!successed) {
			GraphUiHelper.showToast(activity, "积分账户信息加载失败!", true);
			activity.finish();
		} else {
			activity.updateViews();
		}
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading), null);
	}
	
	
}
