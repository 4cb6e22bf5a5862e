package com.evtabex.bicycle.challenges;

import android.view.View;

/**
 * Click handler for the join button that asks the ChallengeManager singleton to join the shown
 * challenge by its id.
 */
final class JoinClickListener implements android.view.View.OnClickListener {
	final ChallengeDetailView detailsView;

	JoinClickListener(ChallengeDetailView detailview) {
		detailsView = detailview;
	}

	public final void onClick(View view) {
		String message = "Joining challenge: "
				+ detailsView.challenge.id;
		// The button and spinner are updated only when a matching ChallengeEvent reaches
		// ChallengeDetailView.onChallengeEvent, not directly by this click.
		ChallengeManager.getInstance(detailsView.getContext()).join(
				detailsView.challenge.id);
	}
}
