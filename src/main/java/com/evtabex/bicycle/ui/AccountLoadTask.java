/*
 * Loads the account in the background for AccountTransferActivity. onPreExecute shows a cancelable
 * progress dialog, doInBackground stores the Session account into activity.account, and
 * onPostExecute or onCancelled dismisses the dialog. A true result refreshes the activity's views;
 * false shows a failure toast and finishes the activity.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AccountLoadTask extends AsyncTask {
	final AccountTransferActivity activity;
	
	public AccountLoadTask(final AccountTransferActivity activity) {
		this.activity =  activity;
	}
	
	protected final Object doInBackground(Object ... params) {
		try {
			// Runs off the UI thread; updateViews reads the activity only later, from
			// onPostExecute on the UI thread.
			activity.account = Session.getInstance().getAccount(1);		
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	@Override
    protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		
		// doInBackground always returns a Boolean, so this cast cannot fail.
		if(!(Boolean)result) {		
			GraphUiHelper.showToast(activity, "积分账户信息加载失败!", true);
			activity.finish();				
		}
		else {
			activity.updateViews();
		}
    }
	
	@Override
    protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading), null);
    }
}
