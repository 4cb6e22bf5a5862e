package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘
 */
final class FundHideKeyboardListener implements View.OnClickListener
{
	final FundActivity activity;

	/**
	 * On click, hides the soft keyboard for the clicked view's window, then calls
	 * activity.flipper.popView().
	 */
	FundHideKeyboardListener(FundActivity activity)
	{
		this.activity = activity;
	}
	
	// 点击事件响应处理
	@Override
	public final void onClick(View v)
	{
		// 隐藏键盘
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		// 隐藏设置小窗口
		activity.flipper.popView();
	}
}
