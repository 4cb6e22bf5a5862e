package com.evtabex.bicycle.challenges;

/**
 * Only refreshes the loading state, the same as ChallengeDownloadingRefreshTask and
 * ChallengeReadyRefreshTask.
 */
final class ChallengeRefreshTask implements Runnable {
	final ChallengesActivity activity;

	ChallengeRefreshTask(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.updateLoadingState(); // Refresh Loading state
	}
}
