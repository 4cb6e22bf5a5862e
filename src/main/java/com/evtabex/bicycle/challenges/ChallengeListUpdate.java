/*
 * Runnable that puts a given challenge list into the active or explore adapter, chosen by the
 * event's teamInfo tab. It then refreshes the loading state and shows a long network problem
 * toast.
 */
package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;

import java.util.List;

/*
 * Puts the given list into the matching adapter and shows a network problem
 * toast.
 */
final class ChallengeListUpdate implements Runnable {
	private final ChallengesActivity activity;
	private final ChallengeEvent event;
	private final List teams;

	ChallengeListUpdate(ChallengesActivity activity,
			ChallengeEvent event, List teams) {
		this.activity = activity;
		this.event = event;
		this.teams = teams;
	}

	@Override
	public void run() {
		// Any tab other than ActiveChallenge goes to the explore list.
		if (event.teamInfo == ChallengeListTab.ActiveChallenge)
			((ChallengeListAdapter) activity.activeList.getAdapter())
					.setItems(teams);
		else
			((ChallengeListAdapter) activity.exploreList.getAdapter())
					.setItems(teams);

		activity.updateLoadingState();
		Toast.makeText(activity, R.string.networkProblemToast,
				Toast.LENGTH_LONG).show();
	}
}
