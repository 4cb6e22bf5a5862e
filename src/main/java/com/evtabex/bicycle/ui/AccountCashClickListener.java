/*
 * Forwards every click on its view to the static AccountCashActivity.submitCash, passing the
 * activity held since construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountCashClickListener implements View.OnClickListener {
    final AccountCashActivity activity;

    AccountCashClickListener(AccountCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountCashActivity.submitCash(activity);
    }
}
