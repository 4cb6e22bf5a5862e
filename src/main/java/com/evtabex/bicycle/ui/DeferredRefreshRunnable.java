/*
 * Runnable that, when run, calls PersonalProfileActivity.showLoadFailed for the activity it holds.
 */
package com.evtabex.bicycle.ui;

final class DeferredRefreshRunnable implements Runnable {
	final PersonalProfileActivity activity;

	DeferredRefreshRunnable(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		PersonalProfileActivity.showLoadFailed(activity);
	}
}
