/*
 * Click handler that passes the view captured at construction, not the clicked view, to
 * FundActivity.savePayPassword.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FundActionListener implements View.OnClickListener
{
	final FundActivity activity;
	private final View view;

	FundActionListener(FundActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}
	@Override
	public final void onClick(View v)
	{
		activity.savePayPassword(view);
	}

}
