/*
 * Cancel callback for FundAccountLoadTask's progress dialog that ends the task's FundActivity with
 * RESULT_CANCELED; it does not cancel the task itself.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class FundLoadCancelListener implements
		DialogInterface.OnCancelListener
{

	final FundAccountLoadTask task;

	FundLoadCancelListener(FundAccountLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// 直接退出
		task.activity.setResult(Activity.RESULT_CANCELED);
		task.activity.finish();
	}
}
