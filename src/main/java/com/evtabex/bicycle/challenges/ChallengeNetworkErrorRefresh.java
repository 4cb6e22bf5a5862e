package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;

/*
 * Refreshes the loading state and shows a network problem toast.
 */
final class ChallengeNetworkErrorRefresh implements Runnable {

	private final ChallengesActivity activity;

	ChallengeNetworkErrorRefresh(ChallengesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both calls touch the activity's views and show a toast, so this must run on the main thread.
	 */
	@Override
	public void run() {
		activity.updateLoadingState(); // Refresh Loading state
		Toast.makeText(activity, R.string.networkProblemToast,
				Toast.LENGTH_LONG).show();
	}
}
