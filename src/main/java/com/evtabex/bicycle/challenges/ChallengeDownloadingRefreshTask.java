/*
 * Runnable that only asks the challenges list activity to refresh its loading state.
 */
package com.evtabex.bicycle.challenges;

final class ChallengeDownloadingRefreshTask implements Runnable {
	final ChallengesActivity activity;

	ChallengeDownloadingRefreshTask(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.updateLoadingState(); // Refresh Loading state
	}
}
