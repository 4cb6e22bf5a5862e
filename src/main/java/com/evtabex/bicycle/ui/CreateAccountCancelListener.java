/*
 * Dialog button listener for CreateAccount that cancels the dialog, which also fires any cancel
 * listener set on it.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CreateAccountCancelListener implements DialogInterface.OnClickListener {

	final CreateAccount account;

	CreateAccountCancelListener(CreateAccount createAccount) {
		this.account = createAccount;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
