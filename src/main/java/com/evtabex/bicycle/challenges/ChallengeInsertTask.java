package com.evtabex.bicycle.challenges;

import java.util.List;

/*
 * ChallengeInsertTask
 * Inserts a challenge at the start of the list and notifies the observers
 * @param activity ChallengesActivity
 * @param activities List
 * @param newTeam Challenge
 */
final class ChallengeInsertTask implements Runnable {
	final ChallengesActivity activity;
	private final List lastActivityList;
	private final Challenge firstActivity;

	ChallengeInsertTask(ChallengesActivity activity, List activities, Challenge newTeam) {
		this.activity = activity;
		this.lastActivityList = activities;
		this.firstActivity = newTeam;
	}

	@Override
	public void run() {
		// Inserting at 0 shifts every existing item one index later, so positions saved before
		// this run point at the wrong item.
		lastActivityList.add(0, this.firstActivity);
		this.activity.activeAdapter.notifyObservers();
	}
}
