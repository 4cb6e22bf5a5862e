/*
 * Keeps the login button's enabled state in step with the account field, rechecking it after every
 * edit.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class AccountTextWatcher implements TextWatcher {

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The boolean returned here is dropped. The button state below comes from the hasAccount
        // and hasPassword fields, so the button turns on only when both are true.
        login.isAccountFilled(editable.toString());
        login.loginButton.setEnabled((login.hasAccount)
                && login.hasPassword);

    }
    
    public AccountTextWatcher(Login login) {
        this.login = login;
    }

    final Login login;
}
