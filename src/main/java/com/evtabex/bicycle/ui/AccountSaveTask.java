/*
 * Background task that binds a bank account to the session and reports the outcome as a toast.
 * onPreExecute shows a cancelable progress dialog on the FundActivity. doInBackground passes the
 * Account given as the first execute argument to Session.bindCard. onPostExecute or onCancelled
 * then dismisses the dialog.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AccountSaveTask extends AsyncTask
{
	final FundActivity activity;
	
	public AccountSaveTask(FundActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// 调用业务逻辑
		Account bankAccount =  (Account)params[0];
		try
		{
			Session.getInstance().bindCard(bankAccount);
			return true;
		}
		catch (Exception e)
		{
			// A failure is only printed; the false result makes onPostExecute show the
			// save-failure prompt.
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected final void onCancelled()
	{
		GraphUiHelper.dismissProgress();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		//关闭进度条
		GraphUiHelper.dismissProgress();
		if (!(Boolean)result)
		{
			// 提示：存储失败
			GraphUiHelper.showToastRes(activity, R.string.strSaveFailPrompt, true);
		}
		else
		{
			// 提示：保存成功
			GraphUiHelper.showToastRes(activity, R.string.strSaveSuccessPrompt, true);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		// 显示进度条
		GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strSaveing), null);
	}
}
