/*
 * Runs CreateAccount.submitRegistration off the UI thread. A progress dialog is shown in
 * onPreExecute and dismissed when the task finishes or is cancelled.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

final class CreateAccountTask extends AsyncTask<Object, Object, Object> {

	final CreateAccount account;

	CreateAccountTask(CreateAccount createAccount) {
		this.account = createAccount;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return account.submitRegistration();
	}

	@Override
	protected void onCancelled() {
		CreateAccount.dismissProgressDialog(account);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// The result must be a Boolean. True logs in with the new account. False shows
		// errorMessage if submitRegistration set one, and otherwise shows nothing.
		Boolean result = (Boolean) obj;
		CreateAccount.dismissProgressDialog(account);
		if (result.booleanValue()) {
			CreateAccount.loginWithNewAccount(account);
		} else if (account.errorMessage != null) {
			Toast.makeText(account, account.errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		// Cleared first so a message left over from an earlier attempt is never shown.
		account.errorMessage = null;
		CreateAccount.showProgressDialog(account);
	}
}
