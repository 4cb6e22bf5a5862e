/*
 * Loads account 1 from the session on a background thread into the owning activity, while a
 * cancelable progress dialog is shown; the dialog is dismissed on completion and on cancellation.
 * On success the activity updates its hints; on failure it shows a toast and finishes.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AccountCashLoadTask extends AsyncTask {
		
		@Override
		protected final Object doInBackground(Object... args) {
			Boolean ret = false;
			try {
				activity.account = Session.getInstance().getAccount(1);
				ret = true;
			} catch (Exception ex) {
				// Any exception leaves ret false, so the screen is closed in onPostExecute.
				ex.printStackTrace();
			}
			
			return ret;
		}
		
		@Override
		protected final void onCancelled() {
			GraphUiHelper.dismissProgress();
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			GraphUiHelper.dismissProgress();
			if (!(Boolean)result) {
				GraphUiHelper.showToast(activity, "积分账户信息加载失败!", true);
				activity.finish();
			} else {
				activity.updateHints();
			}
		}
		
		@Override
		protected final void onPreExecute() {
			GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading), null);
		}
		
	 
		public AccountCashLoadTask(AccountCashActivity activity) {
			super();
			this.activity = activity;
		}
	 
		final AccountCashActivity activity;
	 
	}
