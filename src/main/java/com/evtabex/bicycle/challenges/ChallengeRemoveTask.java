/*
 * Runnable that removes one position from a list, then notifies the active adapter's observers.
 */
package com.evtabex.bicycle.challenges;

import java.util.List;

final class ChallengeRemoveTask implements Runnable {
	final ChallengesActivity activity;
	private final List lastActivityList;
	private final int positionToRemove;

	ChallengeRemoveTask(ChallengesActivity activity, List activities,
			int activityIdx) {
		this.activity = activity;
		this.lastActivityList = activities;
		this.positionToRemove = activityIdx;
	}

	@Override
	public void run() {
		// An int argument selects removal by index; an index outside the list throws
		// IndexOutOfBoundsException.
		this.lastActivityList.remove(this.positionToRemove);
		this.activity.activeAdapter.notifyObservers();
	}
}
