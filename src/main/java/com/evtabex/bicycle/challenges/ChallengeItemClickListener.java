/*
 * Opens the tapped challenge. It records the item's id and list type as pending on the activity
 * and promotes an explore item to the active type when the active list holds the same id. It then
 * calls openChallenge with the pending values.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

final class ChallengeItemClickListener implements AdapterView.OnItemClickListener {
	private final ChallengesActivity activity;

	ChallengeItemClickListener(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Challenge c = (Challenge) parent.getItemAtPosition(position);
		activity.pendingChallengeId = c.id;
		activity.pendingListType = c.listType;

		// an explore item that is also in the active list is opened as active
		if (c.listType == ChallengeListTab.ExploreChallenge) {
			ListAdapter la = activity.activeList.getAdapter();
			// Linear scan of the active adapter that stops at the first matching id.
			for (int i = 0; i < la.getCount(); i++) {
				Challenge ch = (Challenge) la.getItem(i);
				if (ch.id == c.id) {
					activity.pendingListType = ChallengeListTab.ActiveChallenge;
					break;
				}
			}
		}

		ChallengesActivity.openChallenge(activity, activity.pendingChallengeId,
				activity.pendingListType);
	}
}
