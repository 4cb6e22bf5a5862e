/*
 * Click handler that treats any click on its view as a back press in the held map activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class EndoMapBackClickListener implements View.OnClickListener {
	final EndoMapActivity activity;

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}

	EndoMapBackClickListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
