/*
 * Builds a fund settings screen as a stack of views on an EndoFlipper. onCreate installs a root
 * menu view, and each start*Dialog method inflates a sub-view through createDialogView and pushes
 * it. Back presses pop one level, or finish the activity once only the root remains. Bank name,
 * card number and account holder edits are kept in static StringValue holders shared with the
 * listener classes, and saveAccount sends only those that report a change. Several dialogs read
 * fields of account, so it must be non-null before they open; onCreate starts FundAccountLoadTask
 * as its last step, and other entries launch separate activities with a slide animation.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

public class FundActivity extends MyActivity {
	
	
	private LayoutInflater inflater;
	
	/**
	 * View stack for this screen; its child count decides in onBackPressed whether back pops a
	 * sub-view or closes the activity.
	 */
	EndoFlipper flipper;
	
	UserInfo userInfo;
	/**
	 * Account data shown and checked by the dialogs; startAccountDialog, startCashDialog,
	 * startTransferDialog and savePayPassword all dereference it, so it must be set before they
	 * run.
	 */
	Account account;
	
	
	View contentView;

	/**
	 * These holders are static, so they are shared with the listener classes and by every instance
	 * of this activity, not kept per screen.
	 */
	public static StringValue bankName = new StringValue();
	public static StringValue bankCardNo = new StringValue();
	public static StringValue bankUsername = new StringValue();
	public static StringValue pendingField = new StringValue();
	/**
	 * Set in savePayPassword and reset right after the change task starts; startPasswordDialog
	 * pre-fills both password fields from it only when isInitialized() is true.
	 */
	public static StringValue payPassword = new StringValue();
	public static StringValue extraField = new StringValue();
	
	
	
	View.OnClickListener backListener = new FundCancelListener(this);
	
	/**
	 * Passed as the back-icon listener of every sub-view built by the start*Dialog methods, not as
	 * an OK handler.
	 */
	View.OnClickListener okListener = new FundHideKeyboardListener(this);

	
	/**
	 * Inflates contentViewId and sets its TitleText to titleId, so every layout passed here must
	 * contain TitleText or setText throws. If okButtonId names a view in the layout, that view is
	 * made visible and its inner Button is labelled OK; the cash and about dialogs pass 0, which
	 * finds nothing, so no button is prepared.
	 */
	private View createDialogView(int contentViewId, int titleId, int okButtonId, OnClickListener backListener) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the view is attached only later, when the caller pushes it
		// onto the flipper.
		View dialogView = inflater.inflate(contentViewId, null);
		
		TextView title = (TextView)dialogView.findViewById(R.id.TitleText);
		title.setText(titleId);
		
		View okButton = dialogView.findViewById(okButtonId);
		if(okButton != null){
			okButton.setVisibility(View.VISIBLE);
			Button buttonText = (Button)okButton.findViewById(R.id.Button);
			buttonText.setText(R.string.strOk);
		}
		
		setBackListener(dialogView, backListener);
		return dialogView;
	}
	
	/**
	 * The back icon is optional: a layout without EndoIconContainer gets no listener and no error.
	 */
	private static void setBackListener(View dialogView, OnClickListener listener){
		View back = dialogView.findViewById(R.id.EndoIconContainer);
		if(back != null){
			back.setOnClickListener(listener);
		}
	}

	// Validates the entered pay password and starts the change task
	void savePayPassword(View view) {
		// The keyboard is hidden first, so it closes whether validation below passes or fails.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		
		EditText oeb = (EditText)view.findViewById(R.id.OldPassword);
		// The old password is required only when a pay password is already set
		if(account.payPassword != null && oeb.getText().length() == 0){
			GraphUiHelper.showToastRes(this, R.string.strOldPasswordPrompt, false);
		}else{
			// If the layout has no Password field, nothing happens and no toast is shown; when it
			// exists, ConfirmPassword is assumed to exist too.
			EditText _pb = (EditText)view.findViewById(R.id.Password);
			if(_pb != null){
				// Plain string equality, so an empty password with an empty confirmation passes
				// this check.
				if(((EditText)view.findViewById(R.id.Password)).getText().toString()
						.equals(((EditText)view.findViewById(R.id.ConfirmPassword)).getText().toString())){
					payPassword.setValue(_pb.getText().toString());
					// The old password is sent exactly as typed, an empty string when no pay
					// password exists yet.
					new StringPairTask(this).execute(oeb.getText().toString(), _pb.getText().toString());
					payPassword.reset();
					// The password view is popped right after the task starts, without waiting for
					// its result.
					flipper.popView();
				}else{
					GraphUiHelper.showToastRes(this, R.string.strSettingsPasswordMismatch, false);
				}
			}
		}
	}

	// Sends the changed bank account fields, if any
	void saveAccount() {
		// A fresh Account carries only the edited fields; fields the user did not change keep the
		// defaults of a new Account.
		Account account = new Account();
		boolean changed = false;
		if(bankName.isChanged()){
			account.bankName = bankName.getValue();
			changed = true;
		}
		if(bankCardNo.isChanged()){
			account.cardNo = bankCardNo.getValue();
			changed = true;
		}
		if(bankUsername.isChanged()){
			account.accountName = bankUsername.getValue();
			changed = true;
		}
		// No task is started when nothing changed, so reopening and confirming an untouched form
		// sends nothing.
		if(changed){
			new AccountSaveTask(this).execute(account);
		}
	}

	@Override
	public void onBackPressed() {
		// With only the root view left (one child or fewer), back closes the activity; otherwise
		// it removes the top view, such as returning from the card number editor to the account
		// view.
		if(flipper.getChildCount() <= 1){
			finish();
		}else{
			flipper.popView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The container layout holds the EndoFlipper; activity_fund is placed into it below as the
		// root view.
		contentView = inflater.inflate(R.layout.settings_sub_container, null);
		setContentView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		flipper = (EndoFlipper)contentView.findViewById(R.id.flipper);
		EndoFlipper flipper = this.flipper;
		
		
		
		LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater2.inflate(R.layout.activity_fund, null);
		
		TextView title = (TextView)rootView.findViewById(R.id.TitleText);
		title.setText(R.string.strFund);
		
		
		setBackListener(rootView, backListener);
		
		flipper.setRootView(rootView);
		
		// The buttons are looked up through the activity, so this must run after the root view has
		// been given to the flipper.
		initSettingsButtons();
		
		// Account loading starts last, once the views it may update are in place.
		new FundAccountLoadTask(this).execute();
	}

	
	/**
	 * Sets the title, description and icon of the six entry buttons on the root view.
	 */
	final void initSettingsButtons() {
		
		SettingsButton account = (SettingsButton) findViewById(R.id.AccountSettingsButton);
		account.setTitle(R.string.strAccount);
		account.setDescription(R.string.strAccountDesc);
		account.setIcon(R.drawable.bank_card);

		SettingsButton pay_password = (SettingsButton) findViewById(R.id.PasswordSettingsButton);
		pay_password.setTitle(R.string.strPayPassword);
		pay_password.setDescription(R.string.strPayPasswordDesc);
		pay_password.setIcon(R.drawable.pay_password);
		
		SettingsButton inout = (SettingsButton) findViewById(R.id.TransferSettingsButton);
		// The transfer entry is configured but hidden, so startTransferDialog is not reachable
		// from this button while it stays GONE.
		inout.setVisibility(View.GONE);
		inout.setTitle(R.string.strFundActivity);
		inout.setDescription(R.string.strFundActivityDesc);
		inout.setIcon(R.drawable.transfer);

		SettingsButton cash = (SettingsButton) findViewById(R.id.CashSettingsButton);
		
		cash.setTitle(R.string.strFundApply);
		cash.setDescription(R.string.strFundApplyDesc);
		cash.setIcon(R.drawable.cash);
		
		SettingsButton mCarshDesc = (SettingsButton) findViewById(R.id.FundAboutSettingsButton);
		mCarshDesc.setTitle(R.string.strFundAbout);
		mCarshDesc.setDescription(R.string.strFundAboutDesc);
		mCarshDesc.setIcon(R.drawable.order);
		
		SettingsButton detail = (SettingsButton) findViewById(R.id.DetailSettingsButton);
		detail.setTitle(R.string.strFundDetail);
		detail.setDescription(R.string.strFundDetailDesc);
		detail.setIcon(R.drawable.trade_record_all);
		
	}
	
	/**
	 * The checkbox is read from the clicked view, but the fields are read from the top flipper
	 * view, so this only works while the password view is on top.
	 */
	public void showPassword(View view){
		CheckBox checkbox = (CheckBox)view.findViewById(R.id.Checkbox);
		
		View dialogView = flipper.getCurrentView();
		EditText oeb = (EditText)dialogView.findViewById(R.id.OldPassword);
		EditText _pb = (EditText)dialogView.findViewById(R.id.Password);
		EditText _cpb = (EditText)dialogView.findViewById(R.id.ConfirmPassword);
		// Only Checkbox and ConfirmPassword are null-checked; Password and OldPassword are assumed
		// to exist whenever ConfirmPassword does.
		if (checkbox != null && _cpb != null) {
			if(checkbox.isChecked()){
				// setInputType replaces the whole type, so the text class bit is combined with the
				// visible or hidden password variation each time.
				_pb.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		
				_cpb.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				oeb.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				
			}else{
				
				_pb.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				
				_cpb.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				
				oeb.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			}
		}
	}
	
	/**
	 * Each bank field shows the stored account value as its description, or a hint string when
	 * that value is null.
	 */
	public void startAccountDialog(View view) {
		View dialogView = createDialogView(R.layout.settings_account_base, R.string.strAccount, R.id.OneButton, okListener);
		SettingsButton bankName = (SettingsButton) dialogView.findViewById(R.id.BankNameSettingsButton);
		bankName.setTitle(R.string.strBankName);
		
		if(account.bankName != null){
			bankName.setDescription(account.bankName);
		}else{
			bankName.setDescription(R.string.strBankNameDesc);
		}
		
		
		SettingsButton bankCardNo = (SettingsButton) dialogView.findViewById(R.id.BankCardNoSettingsButton);
		bankCardNo.setTitle(R.string.strBankCardNo);
		
		if(account.cardNo != null){
			bankCardNo.setDescription(account.cardNo);
		}else{
			bankCardNo.setDescription(R.string.strBankCardNoDesc);
		}
		
		
		SettingsButton bankUsername = (SettingsButton) dialogView.findViewById(R.id.BankUsernameSettingsButton);
		bankUsername.setTitle(R.string.strBankUserName);
		
		if(account.accountName != null){
			bankUsername.setDescription(account.accountName);
		}else{
			bankUsername.setDescription(R.string.strBankUserNameDesc);
		}
		
		
		View okButton = dialogView.findViewById(R.id.OneButton);
		Button buttonText = (Button)okButton.findViewById(R.id.Button);
		
		// The confirm listener gets the whole dialog view so it can read the entries it needs.
		buttonText.setOnClickListener(new FundConfirmListener(this, dialogView));
		
		flipper.pushView(dialogView);
	}
	
	public void startCashDialog(View view) {
		View dialogView = createDialogView(R.layout.activity_fund_cash, R.string.strFundApply, 0, okListener);
		
		TextView balance = (TextView) dialogView.findViewById(R.id.balance);
		// The account balance is formatted into the strCashHint string for display.
		balance.setText(getString(R.string.strCashHint, account.balance));
		
		Button chat = (Button) dialogView.findViewById(R.id.btn_chat);

        chat.setOnClickListener(new ChatLaunchListener(this));
		
		
		flipper.pushView(dialogView);
	}   
	
	public void startDetailDialog(View view){
    	Intent intent = new Intent(this,AccountDetailActivity.class);
    	// The tradeType extra is the only difference from startOrderDialog, which passes 6 instead
    	// of 1.
    	intent.putExtra("tradeType", 1);
    	startActivityForResult(intent,0);
        // Called right after starting the activity so the slide animation applies to this
        // transition.
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}
	
	public void startFundAboutDialog(View view){
    	View dialogView = createDialogView(R.layout.about_fund, R.string.strFundAbout, 0, okListener);
		flipper.pushView(dialogView);
	}
	
	   public void startInpourDialog(View view) {
		   Intent intent = new Intent(this,AccountInpourActivity.class);
    	startActivityForResult(intent,0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
  }
	    
	   public void startOrderDialog(View view){
	    	Intent intent = new Intent(this,AccountDetailActivity.class);
	    	intent.putExtra("tradeType", 6);
	    	startActivityForResult(intent,0);
	        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	   }
	public void startTransferDialog(View view) {
		
		// A transfer needs an existing pay password; without one, a toast asks the user to set it
		// first and nothing is launched.
		if(account.payPassword == null){
			GraphUiHelper.showToast(FundActivity.this, "请先设置支付密码!", true);
		}else{
	    	Intent intent = new Intent(this,AccountTransferActivity.class);
        	startActivityForResult(intent,0);
	        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		}
	}
	
	public void startPasswordDialog(View view) {
		View dialogView = createDialogView(R.layout.password_query, R.string.strSettingsChangePassword, R.id.OneButton, okListener);
		
		if(dialogView != null) {

			// A password entered earlier is restored into both the Password and ConfirmPassword
			// fields.
			if(payPassword.isInitialized()){
				EditText _pb = (EditText)dialogView.findViewById(R.id.Password);
				_pb.setText(payPassword.getValue());
				
				EditText _cpb = (EditText)dialogView.findViewById(R.id.ConfirmPassword);
				_cpb.setText(payPassword.getValue());
			}
			 
			View okButton = dialogView.findViewById(R.id.OneButton);
			Button buttonText = (Button)okButton.findViewById(R.id.Button);
			
			buttonText.setOnClickListener(new FundActionListener(this, dialogView));
			
			flipper.pushView(dialogView);
		}

	}
	
	public void startBankCardNoDialog(View view){
		// View.findViewById also matches the view itself, so this yields the clicked card number
		// entry, which the submit listener receives alongside the dialog.
		View buttonView = view.findViewById(R.id.BankCardNoSettingsButton);

		View dialogView = createDialogView(R.layout.settings_text, R.string.strBankCardNo, R.id.OneButton, okListener);
		
		TextView title = (TextView)dialogView.findViewById(R.id.Tip);
		title.setText(R.string.strBankCardNo);
		
		EditText nickname = (EditText)dialogView.findViewById(R.id.Text);
		// The three text dialogs share the settings_text layout and differ only in title, holder
		// and submit listener.
		if(bankCardNo.isInitialized()){
			nickname.setText(bankCardNo.getValue());
		}
		
		View okButton =  dialogView.findViewById(R.id.OneButton);
		Button buttonText = (Button)okButton.findViewById(R.id.Button);
		
		buttonText.setOnClickListener(new FundCardNoSubmitListener(this, dialogView, buttonView));
		
		flipper.pushView(dialogView);
		
	}
	
	public void startBankUsernameDialog(View view){
		View buttonView = view.findViewById(R.id.BankUsernameSettingsButton);
		
		View dialogView = createDialogView(R.layout.settings_text, R.string.strBankUserName, R.id.OneButton, okListener);
		
		TextView title = (TextView)dialogView.findViewById(R.id.Tip);
		title.setText(R.string.strBankUserName);
		
		EditText nickname = (EditText)dialogView.findViewById(R.id.Text);
		if(bankUsername.isInitialized()){
			nickname.setText(bankUsername.getValue());
		}
		
		View okButton =  dialogView.findViewById(R.id.OneButton);
		Button buttonText = (Button)okButton.findViewById(R.id.Button);
		
		buttonText.setOnClickListener(new FundUsernameSubmitListener(this, dialogView, buttonView));
		
		flipper.pushView(dialogView);
		
	}
	
	public void startBanknameDialog(View view){
		View buttonView = view.findViewById(R.id.BankNameSettingsButton);

		View dialogView = createDialogView(R.layout.settings_text, R.string.strBankName, R.id.OneButton, okListener);
		
		TextView title = (TextView)dialogView.findViewById(R.id.Tip);
		title.setText(R.string.strBankName);
		
		EditText nickname = (EditText)dialogView.findViewById(R.id.Text);
		if(bankName.isInitialized()){
			nickname.setText(bankName.getValue());
		}
		
		View okButton =  dialogView.findViewById(R.id.OneButton);
		Button buttonText = (Button)okButton.findViewById(R.id.Button);
		
		buttonText.setOnClickListener(new FundBankNameSubmitListener(this, dialogView, buttonView));
		
		flipper.pushView(dialogView);
		
	}
	

}
