/*
 * Account settings hub built on an EndoFlipper stack of sub-pages. onCreate inflates the container
 * hidden, makes the account page the flipper root and starts AccountProfileLoadTask. Each
 * start*Dialog handler either pushes an inflated sub-page onto the flipper or launches another
 * account activity. Edited bank and password values live in static StringValue fields, and
 * saveBankAccount sends only those marked changed. Back pops one sub-page and finishes the
 * activity only when the root page alone remains.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.settings.StringValue;

public class AccountProfileActivity extends MyActivity {
	/**
	 * Page stack: the account page is the root, and each dialog page is pushed on top of it.
	 */
	EndoFlipper flipper;
	View rootView;

	UserInfo userInfo;
	/**
	 * Read directly by startAccountDialog, startCashDialog, startTransferDialog and
	 * changePassword, so those handlers depend on it having been loaded.
	 */
	Account account;

	/*********************** fileds ****************************/
	public static StringValue bankName = new StringValue();
	public static StringValue bankCardNo = new StringValue();
	public static StringValue bankUsername = new StringValue();
	public static StringValue bankPhone = new StringValue();
	public static StringValue payPassword = new StringValue();
	public static StringValue extraSetting = new StringValue();

	/*********************** ui ****************************/
	private LayoutInflater inflater;
	/**
	 * accountClickListener is bound to the root page's icon container; okClickListener is bound to
	 * each sub-page's icon container through showDialogView.
	 */
	View.OnClickListener accountClickListener = new AccountCancelClickListener(this);
	View.OnClickListener okClickListener = new HideKeyboardClickListener(this);

	/**
	 * Inflates a sub-page layout with no parent, sets its title, shows the OneButton container,
	 * binds l to the icon container and relabels the inner button OK. Callers then attach their
	 * own listener to that inner button and push the view.
	 */
	private View showDialogView(int layoutId, int titleId,
			View.OnClickListener l) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(layoutId, null);

		TextView titleTv = (TextView) dialogView.findViewById(R.id.TitleText);
		titleTv.setText(titleId);

		final View oneButton = dialogView.findViewById(R.id.OneButton);
		if (oneButton != null)
			oneButton.setVisibility(View.VISIBLE);

		bindClickListener(dialogView, l);

		// Replace the label on the "OK" button.
		Button okButton = (Button) oneButton.findViewById(R.id.Button);
		okButton.setText(R.string.strOk);

		return dialogView;
	}

	/**
	 * When a layout has no EndoIconContainer, no listener is bound and no error occurs.
	 */
	private static void bindClickListener(View dialogView,
			View.OnClickListener l) {
		final View icons = dialogView.findViewById(R.id.EndoIconContainer);
		if (icons != null)
			icons.setOnClickListener(l);
	}

	/**
	 * Sets up the seven settings rows on the account page. The top-up row is hidden with GONE and
	 * gets no icon.
	 */
	static void setupAccountButtons(AccountProfileActivity activity) {
		SettingsButton accountBtn = (SettingsButton) activity.findViewById(R.id.AccountSettingsButton);
		accountBtn.setTitle(R.string.strAccount);
		accountBtn.setDescription(R.string.strAccountDesc);
		accountBtn.setIcon(R.drawable.bank_card);

		SettingsButton passwordBtn = (SettingsButton) activity.findViewById(R.id.PasswordSettingsButton);
		passwordBtn.setTitle(R.string.strPayPassword);
		passwordBtn.setDescription(R.string.strPayPasswordDesc);
		passwordBtn.setIcon(R.drawable.pay_password);

		SettingsButton inpourBtn = (SettingsButton) activity.findViewById(R.id.InpourSettingsButton);
		inpourBtn.setTitle(R.string.strInpour);
		inpourBtn.setDescription(R.string.strInpourDesc);
		inpourBtn.setVisibility(View.GONE);

		SettingsButton transferBtn = (SettingsButton) activity.findViewById(R.id.TransferSettingsButton);
		transferBtn.setTitle(R.string.strTransfer);
		transferBtn.setDescription(R.string.strTransferDesc);
		transferBtn.setIcon(R.drawable.transfer);

		SettingsButton cashBtn = (SettingsButton) activity.findViewById(R.id.CashSettingsButton);
		cashBtn.setTitle(R.string.strCash);
		cashBtn.setDescription(R.string.strCashDesc);
		cashBtn.setIcon(R.drawable.cash);

		SettingsButton orderBtn = (SettingsButton) activity.findViewById(R.id.OrderSettingsButton);
		orderBtn.setTitle(R.string.strAccountOrder);
		orderBtn.setDescription(R.string.strAccountOrderDesc);
		orderBtn.setIcon(R.drawable.order);

		SettingsButton detailBtn = (SettingsButton) activity.findViewById(R.id.DetailSettingsButton);
		detailBtn.setTitle(R.string.strAccountDetail);
		detailBtn.setDescription(R.string.strAccountDetailDesc);
		detailBtn.setIcon(R.drawable.trade_record_all);
	}

	/**
	 * Hides the keyboard first. The old password is required only when the account already has a
	 * pay password, and nothing happens when the page has no Password field. If both new entries
	 * match, the value is staged in payPassword, ChangePasswordTask receives (old, new), the
	 * changed flag is cleared right after the task starts, and the page is popped. A mismatch
	 * shows a toast and keeps the page open.
	 */
	static void changePassword(AccountProfileActivity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		EditText oldPw = (EditText) view.findViewById(R.id.OldPassword);
		if (activity.account.payPassword != null && oldPw.getText().length() == 0) {
			GraphUiHelper.showToastRes(activity, R.string.strOldPasswordPrompt, false);
		} else {
			EditText newPw1 = (EditText) view.findViewById(R.id.Password);
			if (newPw1 != null) {
				EditText newPw2 = (EditText) view.findViewById(R.id.ConfirmPassword);
				if (newPw1.getText().toString().equals(newPw2.getText().toString())) {
					payPassword.setValue(newPw1.getText().toString());
					new ChangePasswordTask(activity).execute(oldPw.getText().toString(),
							newPw1.getText().toString());
					payPassword.clearChanged();
					activity.flipper.popView();
				} else {
					GraphUiHelper.showToastRes(activity, R.string.strSettingsPasswordMismatch, false);
				}
			}
		}
	}

	/**
	 * Builds a sparse Account with only the bank fields whose StringValue is flagged as changed.
	 * For example, editing only the card number gives an Account with just cardNo set. When
	 * nothing has changed, no task is started.
	 */
	static void saveBankAccount(AccountProfileActivity activity) {
		Account changes = new Account();
		boolean changed = false;
		if (bankName.isChanged()) {
			changes.bankName = bankName.getValue();
			changed = true;
		}
		if (bankCardNo.isChanged()) {
			changes.cardNo = bankCardNo.getValue();
			changed = true;
		}
		if (bankUsername.isChanged()) {
			changes.accountName = bankUsername.getValue();
			changed = true;
		}
		if (changed) {
			new SaveAccountTask(activity).execute(changes);
		}
	}

	@Override
	public void onBackPressed() {
		// With only the root page left, back closes the activity; otherwise it returns to the
		// previous sub-page.
		if (flipper.getChildCount() <= 1)
			finish();
		else
			flipper.popView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.settings_sub_container, null);
		rootView.setVisibility(View.GONE);
		setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		flipper = (EndoFlipper) rootView.findViewById(R.id.flipper);

		LayoutInflater inflater2 = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View accountRootView = inflater2.inflate(R.layout.settings_account,
				null);
		final TextView titleTv = (TextView) accountRootView
				.findViewById(R.id.TitleText);
		titleTv.setText(R.string.strSettingsAccount2);
		bindClickListener(accountRootView, accountClickListener);

		flipper.setRootView(accountRootView);

		new AccountProfileLoadTask(this).execute();
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void showPassword(View v) {
		// The checkbox is looked up inside the clicked view, while the fields come from the page
		// on top of the flipper. The toggle runs only when both the checkbox and ConfirmPassword
		// exist. Checked switches all three fields to visible-password text; unchecked switches
		// them back to masked.
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.Checkbox);
		View view = flipper.getCurrentView();
		EditText oldPw = (EditText) view.findViewById(R.id.OldPassword);
		EditText newPw1 = (EditText) view.findViewById(R.id.Password);
		EditText newPw2 = (EditText) view.findViewById(R.id.ConfirmPassword);
		if (checkBox != null && newPw2 != null) {
			if (checkBox.isChecked()) {
				int s = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
				newPw1.setInputType(s);
				newPw2.setInputType(s);
				oldPw.setInputType(s);
			} else {
				newPw1.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPw2.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPw.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}

	public void startOrderDialog(View v) {
		Intent intent = new Intent(AccountProfileActivity.this,
				AccountDetailActivity.class);
		// Type 6 makes AccountDetailActivity filter the list to orders and retitle it.
		// startDetailDialog omits the extra, so its list is unfiltered.
		intent.putExtra("tradeType", 6);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

	public void startDetailDialog(View v) {
		Intent intent = new Intent(AccountProfileActivity.this,
				AccountDetailActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

	public void startPasswordDialog(View v) {
		View view = showDialogView(R.layout.password_query,
				R.string.strSettingsChangePassword, okClickListener);
		if (view != null) {
			// Pre-fills both new-password fields with the staged value, but only once that value
			// has been set.
			if (payPassword.isInitialized()) {
				EditText pw1 = (EditText) view.findViewById(R.id.Password);
				pw1.setText(payPassword.getValue());
				EditText pw2 = (EditText) view
						.findViewById(R.id.ConfirmPassword);
				pw2.setText(payPassword.getValue());
			}

			Button oneButton = (Button) view.findViewById(R.id.OneButton)
					.findViewById(R.id.Button);
			oneButton
					.setOnClickListener(new AccountProfileButtonListener(this,view));
			flipper.pushView(view);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void startAccountDialog(View v) {
		// Each bank row shows the saved account value when there is one, and a hint string
		// otherwise. The OK button's listener receives this page.
		View view = showDialogView(R.layout.settings_account_base, R.string.strAccount, okClickListener);

		SettingsButton bankNameBtn = (SettingsButton) view.findViewById(R.id.BankNameSettingsButton);
		bankNameBtn.setTitle(R.string.strBankName);
		if (account.bankName != null) {
			bankNameBtn.setDescription(account.bankName);
		} else {
			bankNameBtn.setDescription(R.string.strBankNameDesc);
		}

		SettingsButton bankCardNoBtn = (SettingsButton) view.findViewById(R.id.BankCardNoSettingsButton);
		bankCardNoBtn.setTitle(R.string.strBankCardNo);
		if (account.cardNo != null) {
			bankCardNoBtn.setDescription(account.cardNo);
		} else {
			bankCardNoBtn.setDescription(R.string.strBankCardNoDesc);
		}

		SettingsButton bankUserNameBtn = (SettingsButton) view.findViewById(R.id.BankUsernameSettingsButton);
		bankUserNameBtn.setTitle(R.string.strBankUserName);
		if (account.accountName != null) {
			bankUserNameBtn.setDescription(account.accountName);
		} else {
			bankUserNameBtn.setDescription(R.string.strBankUserNameDesc);
		}
		final View oneButton = view.findViewById(R.id.OneButton);
		Button okButton = (Button) oneButton.findViewById(R.id.Button);
		okButton.setOnClickListener(new AccountHideKeyboardClickListener(
				this, view));
		flipper.pushView(view);
	}

	public void startBanknameDialog(View v) {
		// buttonView is the tapped row and is passed to the OK listener along with the edit page.
		// The text field is pre-filled from bankName once that value has been set.
		View buttonView = v.findViewById(R.id.BankNameSettingsButton);
		View view = showDialogView(R.layout.settings_text, R.string.strBankName, okClickListener);

		TextView text = (TextView) view.findViewById(R.id.Tip);
		text.setText(R.string.strBankName);

		EditText et = (EditText) view.findViewById(R.id.Text);
		if (bankName.isInitialized()) {
			et.setText(bankName.getValue());
		}

		Button okButton = (Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okButton.setOnClickListener(new ProfileDescriptionClickListener(this,
				view, buttonView));

		flipper.pushView(view);
	}

	public void startBankCardNoDialog(View v) {
		View buttonView = v.findViewById(R.id.BankCardNoSettingsButton);
		View view = showDialogView(R.layout.settings_text, R.string.strBankCardNo, okClickListener);

		TextView text = (TextView) view.findViewById(R.id.Tip);
		text.setText(R.string.strBankCardNo);

		EditText et = (EditText) view.findViewById(R.id.Text);
		if (bankCardNo.isInitialized()) {
			et.setText(bankCardNo.getValue());
		}

		Button okButton = (Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okButton.setOnClickListener(new AccountProfileClickListener(this, view, buttonView));

		flipper.pushView(view);
	}

	public void startBankUsernameDialog(View v) {
		View buttonView = v.findViewById(R.id.BankUsernameSettingsButton);
		View view = showDialogView(R.layout.settings_text, R.string.strBankUserName, okClickListener);

		TextView text = (TextView) view.findViewById(R.id.Tip);
		text.setText(R.string.strBankUserName);

		EditText et = (EditText) view.findViewById(R.id.Text);
		if (bankUsername.isInitialized()) {
			et.setText(bankUsername.getValue());
		}

		Button okButton = (Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okButton.setOnClickListener(new ProfileEditClickListener(this,
				view, buttonView));

		flipper.pushView(view);
	}

	public void startCashDialog(View v) {
		// The checks run in order: a positive deposit balance, then a bank name, then a pay
		// password. The first failing check shows its toast, and the cash screen opens only when
		// all three pass. For example, a deposit of 0 with no bank set reports only the deposit
		// message.
		if (account.depositBalance <= 0) {
			GraphUiHelper.showToast(AccountProfileActivity.this,
					"您没有可兑现的积分抵押金", true);
		}else if (account.bankName == null) {
			GraphUiHelper.showToast(AccountProfileActivity.this,
					"请先设置收款银行账号!", true);
		} else if (account.payPassword == null) {
			GraphUiHelper.showToast(AccountProfileActivity.this,
					"请先设置支付密码!", true);
		} else {
			Intent intent = new Intent(AccountProfileActivity.this,
					AccountCashActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		}
	}

	public void startTransferDialog(View v) {
		// A transfer needs only a pay password here; the amount is checked against the balance
		// later on the transfer screen.
		if (account.payPassword == null) {
			GraphUiHelper.showToast(AccountProfileActivity.this,
					"请先设置支付密码!", true);
		} else {
			Intent intent = new Intent(AccountProfileActivity.this,
					AccountTransferActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		}
	}

	/**
	 * Opens top-up directly with no precondition, although setupAccountButtons hides its row.
	 */
	public void startInpourDialog(View v) {
		Intent intent = new Intent(AccountProfileActivity.this,
				AccountInpourActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

}
