/*
 * Click handler that flips ShareActivity's shareToRenren flag, then calls updateSyncIcons so the
 * icons match the new value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ToggleRenrenListener implements View.OnClickListener {
	final ShareActivity activity;

	ToggleRenrenListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.shareToRenren = !activity.shareToRenren;
		activity.updateSyncIcons();
	}
}
