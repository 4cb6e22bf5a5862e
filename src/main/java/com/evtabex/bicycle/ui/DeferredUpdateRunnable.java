/*
 * Runnable that starts a new LoadProfileTask for its activity each time it runs.
 */
package com.evtabex.bicycle.ui;

final class DeferredUpdateRunnable implements Runnable {
	 final PersonalProfileActivity activity;

	DeferredUpdateRunnable(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	 public final void run() {
		// An AsyncTask can execute only once, so each run needs a fresh one.
		new LoadProfileTask(activity).execute();
	 }
}
