package com.evtabex.bicycle.ui;

import android.content.Intent;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

/**
 * Route planning without offline data opens the offline maps screen.
 */
final class JumpToDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {
	final BNavigatorActivity activity;

	JumpToDownloadListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onJumpToDownloadOfflineData() {
		activity.startActivity(new Intent(activity, LocMapActivity.class));
	}
}
