/*
 * Click handler that ends the given AccessoryConnectActivity by calling its finishWithDone method
 * whenever the attached view is tapped.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccessoryRetryListener implements View.OnClickListener {
	final AccessoryConnectActivity activity;

	AccessoryRetryListener(AccessoryConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finishWithDone();
	}
}
