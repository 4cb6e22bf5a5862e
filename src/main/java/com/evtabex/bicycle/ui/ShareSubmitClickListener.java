/*
 * Click handler whose whole effect is calling the activity's collapseInputs, so it starts no share
 * itself.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShareSubmitClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareSubmitClickListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.collapseInputs();
	}
}
