/*
 * Transfers points from the user's balance to another account name. onCreate checks the active
 * flag, binds the inputs and starts AccountLoadTask. loadAccount stores the fetched account and
 * calls updateViews, which shows the balance hint and locks the form when no pay password is set.
 * submitTransfer validates the form and passes the receiver, password and amount to TransferTask.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class AccountTransferActivity extends MyActivity {
	Account account;

	/*********************** fileds ****************************/
	EditText receiverNameInput, amountInput, passwordInput;
	private TextView amountHintView;
	private TextView submitButton;

	/**
	 * If getAccount throws, the error is printed, account keeps its previous value and updateViews
	 * is not run.
	 */
	static void loadAccount(AccountTransferActivity activity) {
		try {
			activity.account = Session.getInstance().getAccount(1);
			activity.updateViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The checks run in order: receiver, amount text, loaded account, balance, then password, and
	 * only the first failure is shown. Example: an amount of "30" against a balance of 25.5 gives
	 * the exceeds-available toast. The amount is passed to the task boxed as a Float, after the
	 * two strings.
	 */
	static void submitTransfer(AccountTransferActivity activity) {
		if (activity.receiverNameInput.getText().length() == 0) {
			GraphUiHelper.showToast(activity, "请输入要转入的对方账户名.", false);
		} else if (activity.amountInput.getText().length() == 0) {
			GraphUiHelper.showToast(activity, "请输入要转出的金额.", false);
		} else {
			float amount = Float.parseFloat(activity.amountInput.getText().toString());
			if (activity.account == null) {
				GraphUiHelper.showToast(activity, "账户信息加载失败.", false);
			} else if (amount > activity.account.balance) {
				GraphUiHelper.showToast(activity, "转出的金额不能大于可用金额.", false);
			} else if (activity.passwordInput.getText().length() == 0) {
				GraphUiHelper.showToast(activity, "请输入支付密码.", false);
			} else {
				new TransferTask(activity).execute(
						activity.receiverNameInput.getText().toString(),
						activity.passwordInput.getText().toString(),
						Float.valueOf(amount));
			}
		}
	}

	/*********************** init ****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BicycleApplication app = BicycleApplication.getInstance();
		if (!app.getActive()) {
			GraphUiHelper.showToast(AccountTransferActivity.this, "离线状态无法使用该功能!.", true);
			finish();
			return;
		}
		setContentView(R.layout.settings_account_transfer);
		setupIconListener();
		setTitleText("积分赠送");
		receiverNameInput = (EditText) findViewById(R.id.etTransferAccountName);
		amountInput = (EditText) findViewById(R.id.etTransferAmount);
		passwordInput = (EditText) findViewById(R.id.etPayPassword);
		submitButton = (TextView) findViewById(R.id.submit_btn);
		amountHintView = (TextView) findViewById(R.id.tvTransferAmountHint);
		submitButton.setOnClickListener(new AccountTransferClickListener(this));

		new AccountLoadTask(this).execute();
	}

	final void updateViews() {
		String hintContent = getResources().getString(R.string.strCashHint, account.balance);
		amountHintView.setText(hintContent);
		// Without a pay password the amount, password and submit controls are disabled, while the
		// receiver field stays editable.
		if (account.payPassword == null) {
			amountInput.setEnabled(false);
			passwordInput.setEnabled(false);
			submitButton.setText(R.string.strNoPasswordPrompt);
			submitButton.setEnabled(false);
		}
	}
}
