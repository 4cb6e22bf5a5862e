/*
 * Click handler that flips ShareActivity's shareToQQ flag, then calls updateSyncIcons so the icons
 * match the new value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ToggleQQListener implements android.view.View.OnClickListener {
	final ShareActivity activity;

	ToggleQQListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.shareToQQ = !activity.shareToQQ;
		activity.updateSyncIcons();
	}
}
