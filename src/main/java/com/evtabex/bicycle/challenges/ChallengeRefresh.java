/*
 * Runnable that only rebuilds the challenge activity's options menu.
 */
package com.evtabex.bicycle.challenges;

final class ChallengeRefresh implements Runnable {
	private final ChallengeActivity activity;

	ChallengeRefresh(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.supportInvalidateOptionsMenu();
	}
}
