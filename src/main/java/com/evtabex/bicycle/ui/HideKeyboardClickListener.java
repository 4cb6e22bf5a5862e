/*
 * Hides the soft keyboard and then pops the top view off the activity's view flipper.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
	final AccountProfileActivity activity;

	HideKeyboardClickListener(AccountProfileActivity activity) {
		this.activity  = activity;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Uses the clicked view's window token with no flags, so the clicked view must be attached
		// to the window that holds the keyboard focus.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.flipper.popView();
	}
}
