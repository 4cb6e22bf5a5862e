/*
 * Click handler that passes the activity and the view captured at construction, not the clicked
 * view, to the static AccountProfileActivity.changePassword.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountProfileButtonListener implements View.OnClickListener {
	final AccountProfileActivity activity;
	private final View view;

	AccountProfileButtonListener(AccountProfileActivity accountprofileactivity, View view1) {
		activity = accountprofileactivity;
		view = view1;
	}

	@Override
	public final void onClick(View view1) {
		AccountProfileActivity.changePassword(activity, view);
	}
}
