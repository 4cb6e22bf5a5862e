/*
 * Click handler that flips the activity's shareToSinaWeibo flag and then refreshes the sync icons
 * so they match the new value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ToggleSinaWeiboListener implements View.OnClickListener {
	final ShareActivity activity;

	ToggleSinaWeiboListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.shareToSinaWeibo = !activity.shareToSinaWeibo;
		activity.updateSyncIcons();
	}
}
