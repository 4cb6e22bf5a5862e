/*
 * Click handler that makes a view act like the back key by calling onBackPressed on the accessory
 * connect activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccessoryBackListener implements View.OnClickListener {

	final AccessoryConnectActivity activity;

	AccessoryBackListener(AccessoryConnectActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
