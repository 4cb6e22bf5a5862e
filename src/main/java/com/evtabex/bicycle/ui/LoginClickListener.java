/*
 * Validates the login form on click. When the account and password are filled and the app reports
 * a login, it saves the account and opens the LoginAnim screen.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class LoginClickListener implements View.OnClickListener {

    LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        // The checks run in order, so an empty account shows only the account toast even when the
        // password is empty too.
        if (!login.isAccountFilled(login.accountInput.getText().toString())) {
            GraphUiHelper.showToast(
                    login,
                    "请输入账号",
                    true);
        } else if (!login.isPasswordFilled(login.passwordInput
                .getText().toString())) {
            GraphUiHelper.showToast(
                    login,
                    "请输入登录密码",
                    true);
        } else if (login.hasAccount
                && login.hasPassword) {
            Login.persistAccount(login);
            // LoginAnim opens only when getLoggedIn is true. Otherwise the click ends after the
            // account is persisted.
            if (login.app.getLoggedIn()) {
                    Intent intent = new Intent(login,
                    		LoginAnim.class);
                // Request code 1 marks the result that comes back to Login's onActivityResult.
                login.startActivityForResult(intent, 1);
            }

        }

    }

    final Login login;
}
