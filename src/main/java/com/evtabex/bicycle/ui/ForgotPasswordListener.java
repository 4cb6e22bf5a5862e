/*
 * Opens the forgot-password dialog on the Login screen when its view is clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ForgotPasswordListener implements View.OnClickListener {

    ForgotPasswordListener(Login login) {
        this.login = login;
    }

	@Override
	public final void onClick(View arg0) {
		login.showForgotPasswordDialog();
	}
	
	final Login login;
}
