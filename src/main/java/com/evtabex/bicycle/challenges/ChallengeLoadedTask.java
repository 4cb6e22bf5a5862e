/*
 * Runnable that puts a TeamsUpdate's list into the adapter for the event's tab and refreshes the
 * loading state. On the first active-list load the first-load flag is cleared. If tab 0 is
 * selected and that list is empty, tab 1 is selected instead.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.TeamsUpdate;

import java.util.List;

/*
 * Puts loaded challenges into the matching adapter and shows the content on
 * the first load.
 */
final class ChallengeLoadedTask implements Runnable {
	final ChallengesActivity activity;
	private final ChallengeEvent event;

	ChallengeLoadedTask(ChallengesActivity activity, ChallengeEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		List teams = ((TeamsUpdate) event).teams;

		// Explore results never clear the first-load flag; only the active-list branch does.
		if (event.teamInfo == ChallengeListTab.ActiveChallenge) {
			((ChallengeListAdapter) activity.activeList.getAdapter())
					.setItems(teams);
			if ((activity.firstLoad) && (activity.tabBar.getSelectedTab() == 0)) {
				ChallengesActivity.clearFirstLoad(activity);

				if (teams.size() == 0) {
					activity.tabBar.setSelectedTab(1);
				}
			} else if ((activity.firstLoad)
					&& (activity.tabBar.getSelectedTab() == 1)) {
				ChallengesActivity.clearFirstLoad(activity);
			}
		} else {
			((ChallengeListAdapter) activity.exploreList.getAdapter())
					.setItems(teams);
		}

		activity.updateLoadingState();
	}
}
