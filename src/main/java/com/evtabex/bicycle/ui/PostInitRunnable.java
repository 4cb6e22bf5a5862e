/*
 * Deferred setup step: refreshes the toolbar icons and the map's points of interest. If the static
 * navPending flag is set, it then starts navigation with a null anchor view.
 */
package com.evtabex.bicycle.ui;

final class PostInitRunnable implements Runnable {
	final EndoMapActivity activity;

	@Override
	public final void run() {
		activity.updateToolbarIcons();
		activity.mapController.refreshPois();
		if (EndoMapActivity.navPending) {
			EndoMapActivity.startNavigation(activity, null);
		}
	}

	PostInitRunnable(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
