/*
 * Click handler that reports RESULT_CANCELED and finishes FundActivity; the result is set before
 * finish so that it reaches the caller.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.view.View;

final class FundCancelListener implements View.OnClickListener
{
	
	final FundActivity activity;

	FundCancelListener(FundActivity activity)
	{
		this.activity = activity;
	}
	
	// 点击事件响应处理
	@Override
	public final void onClick(View v)
	{
		// 直接退出
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
