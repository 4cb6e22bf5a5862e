/*
 * When the loading progress dialog is cancelled, sets FleaMarket's result to 0
 * (Activity.RESULT_CANCELED) and finishes that activity.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class FleaMarketLoadCancelListener implements DialogInterface.OnCancelListener {
	final FleaMarketLoader task;

	FleaMarketLoadCancelListener(FleaMarketLoader task) {
		this.task = task;
	}

	public final void onCancel(DialogInterface dialog) {
		this.task.market.setResult(0);
		this.task.market.finish();
	}
}
