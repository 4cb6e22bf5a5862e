/*
 * Submits a cash withdrawal for AccountCashActivity in the background behind a progress dialog and
 * reports the outcome with toasts. doInBackground takes the trade password and the amount as
 * params and stores the server's result code in the result field. It returns whether the call
 * finished without an exception, and onPostExecute reads the stored code to choose the message.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SubmitCashTask extends AsyncTask {
	final AccountCashActivity activity;
	int result;
	
	public SubmitCashTask(AccountCashActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params must be a String password followed by a Float amount.
		String tradepassword = (String)params[0];
		float cash = (Float)params[1];
		boolean ret = false;
		try {
			result = Session.getInstance().withdrawCash(tradepassword, cash);
			// The account is reloaded only when the withdrawal was not rejected with -1 or -2.
			if (result!=-1 && result!=-2) {
				AccountCashActivity.loadAccount(activity);
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			GraphUiHelper.dismissProgress();
		}
		return ret;	
	}

	// -1: trade password mismatch, -2: insufficient balance
	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		if ((Boolean)result){
			if (this.result==-1){
				GraphUiHelper.showToastRes(activity, R.string.strSettingsPasswordMismatch, false);	
			} else if (this.result==-2){
				GraphUiHelper.showToastRes(activity, R.string.strBalancesInsufficient, false);	
			} else {
				// Any other code counts as success and closes the activity.
				GraphUiHelper.showToastRes(activity, R.string.strCashSubmitSuccessPrompt, false);	
				activity.finish();		
			}
		} else {
			GraphUiHelper.showToastRes(activity, R.string.strSubmitFailPrompt, true);
		}
	}

	@Override
	protected final void onPreExecute() {		
		GraphUiHelper.showCancelableProgress(activity, "正在提交请求,请稍等...", null);	
	}



}
