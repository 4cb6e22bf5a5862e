/*
 * Opens the CreateAccountByQQ screen from the Login screen when clicked, without waiting for a
 * result.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class QqRegisterListener implements View.OnClickListener {

    QqRegisterListener(Login login) {
        this.login = login;
    }

	/*
	 * QQ授权登陆
	 */
	@Override
	public final void onClick(View arg0) {
		Intent Intent=new Intent(login,CreateAccountByQQ.class);
		login.startActivity(Intent);
	}
	
	final Login login;
}
