package com.evtabex.bicycle.ui;

import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

/**
 * Leaving guidance closes the navigation screen.
 */
final class NavigatorListener implements IBNavigatorListener {
	final BNavigatorActivity activity;

	NavigatorListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public void onNaviQuit() {
		activity.finish();
	}
}
