/*
 * On click, saves the bank account through the activity's static saveBankAccount and then pops the
 * top view off the activity's view flipper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountHideKeyboardClickListener implements View.OnClickListener {
	final AccountProfileActivity activity;
	private final View view;

	AccountHideKeyboardClickListener(AccountProfileActivity activity, View view) {
		this.activity  = activity;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		AccountProfileActivity.saveBankAccount(activity);
		activity.flipper.popView();
	}
}
