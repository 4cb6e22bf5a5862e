/*
 * Saves account data in the background while a progress dialog is shown. The first task parameter,
 * an Account, is passed to the session's bindCard call. The Boolean result decides whether
 * onPostExecute shows a success or a failure toast. execute must be given the Account as its first
 * argument, because the cast happens before the try block.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SaveAccountTask extends AsyncTask {
	public SaveAccountTask(AccountProfileActivity paramAccountProfileActivity)
	{
		this.activity = paramAccountProfileActivity;
	}
	final AccountProfileActivity activity;
		
    @Override
    protected final Object doInBackground(Object[] params) {
        Boolean result = false;

        Account saveRequest = (Account) params[0];

        try {
            Session.getInstance().bindCard(saveRequest);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object result) {
    	// The progress is dismissed before either toast, so it closes on both outcomes.
    	GraphUiHelper.dismissProgress();
    	
        if (!(Boolean) result)
            GraphUiHelper.showToastRes(activity, R.string.strSaveFailPrompt, true);
        else
        	GraphUiHelper.showToastRes(activity, R.string.strSaveSuccessPrompt, true);
    }

    @Override
    protected final void onPreExecute() {
    	GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strSaveing),
                null);
    }
}
