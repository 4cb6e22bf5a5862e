/*
 * Opens the profile screen for a tapped leaderboard entry and passes that entry's title as the
 * "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.TopicRank;

final class LeaderboardItemClickListener implements AdapterView.OnItemClickListener {
    final TopicLeaderboardView owner;

	LeaderboardItemClickListener(TopicLeaderboardView leaderboard) {
		this.owner = leaderboard;
	}

	@Override
	public final void onItemClick(final AdapterView av, View view, int position, long id) {

		// The position indexes topic.comments directly, the same list the leaderboard adapter
		// reads, so taps match the rows shown.
		final TopicRank summary = (TopicRank) (owner.topic.comments.get(position));
		

		Intent resultIntent = new Intent(this.owner.getContext(),Profile.class);
		resultIntent.putExtra("jid", summary.title);
		owner.getContext().startActivity(resultIntent);

	}
}
