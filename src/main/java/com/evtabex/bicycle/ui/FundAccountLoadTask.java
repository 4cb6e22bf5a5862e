/*
 * Loads the user info and account from the Session in the background and writes both straight into
 * FundActivity's fields. It then builds the settings buttons and reveals the content view.
 * Cancelling the progress dialog goes through FundLoadCancelListener.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class FundAccountLoadTask extends AsyncTask
{
	final FundActivity activity;
	
	public FundAccountLoadTask(FundActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// 调用业务逻辑
		try
		{
			// Both fields are assigned on the background thread; if getUserInfo throws, getAccount
			// is never called and account keeps its earlier value.
			activity.userInfo = Session.getInstance().getUserInfo();
			activity.account = Session.getInstance().getAccount(1);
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
		if (!(Boolean)result)
		{
			// 提示：账户信息加载失败
			GraphUiHelper.showToast(activity, "账户信息加载失败!", true);
		}
		
		// Runs on failure as well, so the buttons are built from whatever the fields held.
		activity.initSettingsButtons();
		activity.contentView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPreExecute()
	{
		// 显示进度条
		GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading), new FundLoadCancelListener(this));
	}
}
