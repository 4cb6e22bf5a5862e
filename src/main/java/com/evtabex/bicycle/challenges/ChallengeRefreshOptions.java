/*
 * Runnable that only invalidates the challenge activity's options menu so it is rebuilt.
 */
package com.evtabex.bicycle.challenges;

final class ChallengeRefreshOptions implements Runnable {
	private final ChallengeActivity activity;

	ChallengeRefreshOptions(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.supportInvalidateOptionsMenu();
	}
}
