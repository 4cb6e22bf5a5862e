/*
 * Click handler that flips ShareActivity's shareToQQWeibo flag, then calls updateSyncIcons so the
 * icons match the new value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ToggleQQWeiboListener implements View.OnClickListener {
	final ShareActivity activity;

	ToggleQQWeiboListener(ShareActivity shareactivity) {
		activity = shareactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.shareToQQWeibo = !activity.shareToQQWeibo;
		activity.updateSyncIcons();
	}
}
