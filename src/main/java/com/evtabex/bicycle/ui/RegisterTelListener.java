/*
 * Keeps a reference to the Login screen it was created for.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RegisterTelListener implements View.OnClickListener {

    RegisterTelListener(Login login) {
        this.login = login;
    }

	// Intentionally does nothing.
	@Override
	public final void onClick(View arg0) {
	}
	
	final Login login;
}
