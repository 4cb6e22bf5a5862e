package com.evtabex.bicycle.ui;

import android.view.View;

final class FundConfirmListener implements View.OnClickListener
{

	final FundActivity activity;
	private final View view;

	FundConfirmListener(FundActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}
	@Override
	public final void onClick(View v)
	{
		// The bank account is saved before activity.flipper.popView() is called.
		activity.saveAccount();
		// 隐藏小窗口
		activity.flipper.popView();
	}

}
