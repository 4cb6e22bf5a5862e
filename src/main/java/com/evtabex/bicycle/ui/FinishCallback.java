/*
 * State listener that finishes the map activity as soon as onStopped is called.
 */
package com.evtabex.bicycle.ui;

final class FinishCallback implements StateListener {
	final EndoMapActivity activity;

	@Override
	public final void onStopped() {
		activity.finish();
	}

	FinishCallback(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}
}
