/*
 * Submit-button listener for CreateAccount. It checks network, username, password confirmation,
 * nickname and gender in that order. The first check that fails shows its error dialog and stops
 * the click. Only when all of them pass does it start a CreateAccountTask and store it in the
 * activity's registrationHandler field.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class CreateAccountClickListener implements View.OnClickListener {

	final CreateAccount account;

	CreateAccountClickListener(CreateAccount createAccount) {
		this.account = createAccount;
	}

	@Override
	public void onClick(View v) {
		((EditText)account.findViewById(R.id.rg_et_username)).getText().toString();
		((EditText)account.findViewById(R.id.rg_et_pwd)).getText().toString();
		
		if (!ConnectivityUtils.isNetworkAvailable(account)) {
			CreateAccount.showErrorDialog(account, account.getString(R.string.net_warn_no_network));
		} else if (!CreateAccount.isUsernameValid(account)) {
			CreateAccount.showErrorDialog(account, account.getString(R.string.create_account_err_username));
		} else if (!CreateAccount.isPasswordConfirmed(account)) {
			CreateAccount.showErrorDialog(account, account.getString(R.string.create_account_err_passwords));
		} else if (!CreateAccount.isNameFilled(account)) {
			CreateAccount.showErrorDialog(account, account.getString(R.string.create_account_err_nickname));
		} else if (!CreateAccount.isGenderSelected(account)) {
			CreateAccount.showErrorDialog(account, account.getString(R.string.create_account_err_sex));
		} else {
			// A fresh task is created for each valid click, since an AsyncTask can run only once.
			// Storing it on the activity keeps the running task reachable from there.
			account.registrationHandler = new CreateAccountTask(account);
			account.registrationHandler.execute();
		}
	}
}
