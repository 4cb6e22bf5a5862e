/*
 * Commits the bank name typed on a flipper page into the static FundActivity.bankName holder, so
 * the value sits on the class rather than on one activity instance.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/**
 * Hides the keyboard and passes the inputView Text field to FundActivity.bankName.updateValue(). Then calls
 * flipper.popView() and shows bankName.getValue() in Description.
 */
final class FundBankNameSubmitListener implements View.OnClickListener
{
	final FundActivity activity;
	private final View inputView;
	/**
	 * inputView is the page holding the Text edit box; descriptionView is the settings row whose
	 * Description label shows the result.
	 */
	private final View descriptionView;

	FundBankNameSubmitListener(FundActivity activity, View inputView,
			View descriptionView)
	{
		this.activity = activity;
		this.inputView = inputView;
		this.descriptionView = descriptionView;
	}

	@Override
	public final void onClick(View v)
	{
		// 隐藏键盘
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		// 编辑框,设置界面
		EditText text = (EditText)inputView.findViewById(R.id.Text);
		FundActivity.bankName.updateValue(text.getText().toString());
		// 切换界面
		activity.flipper.popView();
		// 设置新数据
		TextView roleDescription = (TextView)descriptionView.findViewById(R.id.Description);
		// Reads back through getValue rather than reusing the typed text, so the label shows
		// whatever bankName holds after updateValue.
		roleDescription.setText(FundActivity.bankName.getValue());
		
	}

}
