/*
 * Click handler that flips ShareActivity's shareToQZone flag, then calls updateSyncIcons so the
 * icons match the new value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ToggleQZoneListener implements View.OnClickListener {
	final ShareActivity activity;

	ToggleQZoneListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.shareToQZone = !activity.shareToQZone;
		activity.updateSyncIcons();
	}
}
