/*
 * Button listener that sends every click to the static AccountTransferActivity.submitTransfer,
 * passing the activity captured at construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccountTransferClickListener implements View.OnClickListener {
	final AccountTransferActivity activity;
	
	AccountTransferClickListener(final AccountTransferActivity activity) {
		this.activity = activity;	
	}

	public final void onClick(View view) {
		AccountTransferActivity.submitTransfer(activity);
	}
}
