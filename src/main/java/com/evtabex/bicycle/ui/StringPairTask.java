package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class StringPairTask extends AsyncTask
{
	final FundActivity activity;
	int result;
	
	public StringPairTask(FundActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Expects params[0] as the old password and params[1] as the new one.
	 */
	@Override
	protected final Object doInBackground(Object... params)
	{
		// 调用业务逻辑
		String oldPassword =  (String)params[0];
		String newPassword =  (String)params[1];
		
		try
		{
			// The returned int is kept in the result field; onPostExecute reports any code but 0
			// as a failure.
			result = Session.getInstance().changePassword(oldPassword, newPassword);
			return true;
		}
		catch (Exception e)
		{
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
		// This result is the Boolean from doInBackground and shadows the int field of the same
		// name; the server's code 0 alone means the password was changed.
		if (!(Boolean)result || this.result != 0)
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
