/*
 * Passes a click on whatever view it is attached to into AccountPayActivity.submitPayment for the
 * activity given at construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountPayClickListener implements View.OnClickListener {

    final AccountPayActivity activity;

    AccountPayClickListener(final AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The clicked view is not used.
        AccountPayActivity.submitPayment(activity);
    }
}
