/*
 * Opens the CreateAccount screen from the Login screen when clicked, without waiting for a result.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class RegisterListener implements View.OnClickListener {

    RegisterListener(Login login) {
        this.login = login;
    }
        /*
         * 用户注册
         */
	@Override
	public final void onClick(View arg0) {
		Intent Intent = new Intent(login, CreateAccount.class);
		login.startActivity(Intent);

	}
	
	final Login login;
}
