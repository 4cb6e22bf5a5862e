/*
 * Shows a topic's loaded rank entries as list rows, reading them from the owning leaderboard
 * view's topic.comments list. Every call reads that shared list directly, so a loader must change
 * the list and then call notifyDataSetChanged to keep the rows in step.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.challenges.ChallengeRankingType;
import com.evtabex.bicycle.service.TopicRank;

final class LeaderboardAdapter extends BaseAdapter {

	final TopicLeaderboardView owner;	
	
	LeaderboardAdapter(TopicLeaderboardView leaderboard) {
		owner = leaderboard;
	}
	
	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}	

	@Override
	public final int getCount() {
		return owner.topic.comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.topic.comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the entry's shareRank, not its position.
		return ((TopicRank)owner.topic.comments.get(position)).shareRank;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		final TopicRank userSummary = (TopicRank) owner.topic.comments.get(position);

		TopicRankItemView activeHistoryView;

		// With no recycled view a new row view is built; a recycled one is rebound to the entry
		// now at this position. Both cases use the most-active-minutes ranking type.
		if (view == null) {
			double maxValue = owner.maxValue;
			activeHistoryView = new TopicRankItemView(owner.getContext(), userSummary,
					ChallengeRankingType.MOST_ACTIVE_MINUTES);

		} else {
			activeHistoryView = (TopicRankItemView) view;
			double maxValue = owner.maxValue;
			// re-bind data, fields may have changed.
			activeHistoryView.bind(userSummary,
					ChallengeRankingType.MOST_ACTIVE_MINUTES);
		}

		return activeHistoryView;
	}

}
