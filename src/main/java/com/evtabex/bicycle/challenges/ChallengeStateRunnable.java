package com.evtabex.bicycle.challenges;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;

/**
 * Runnable posted by ChallengeDetailView that applies one challenge event to the join button and
 * busy spinner on the UI thread.
 */
final class ChallengeStateRunnable implements Runnable {
	final ChallengeDetailView detailsView;
	private final ChallengeEvent event;

	ChallengeStateRunnable(ChallengeDetailView detailview,
			ChallengeEvent event1) {
		detailsView = detailview;
		event = event1;
	}

	/**
	 * Visibility ints are the View constants 0 (VISIBLE) and 8 (GONE). After Joined the list type
	 * is Active, so the button ends up hidden. After Left it is Explore, so the button shows.
	 */
	public final void run() {
		if (event.state == ChallengeState.Joined) {
			detailsView.challenge.listType = ChallengeListTab.ActiveChallenge;
			ProgressBar busyIndicator = (ProgressBar) detailsView
					.findViewById(R.id.busyIndicator);
			Button joinButton = (Button) detailsView
					.findViewById(R.id.joinButton);
			busyIndicator.setIndeterminate(false);
			busyIndicator.setVisibility(8);
			joinButton
					.setVisibility((detailsView.challenge.listType == ChallengeListTab.ExploreChallenge) ? 0 : 8);
		} else if (event.state == ChallengeState.Left) {
			detailsView.challenge.listType = ChallengeListTab.ExploreChallenge;
			ProgressBar busyIndicator = (ProgressBar) detailsView
					.findViewById(R.id.busyIndicator);
			Button joinButton = (Button) detailsView
					.findViewById(R.id.joinButton);
			busyIndicator.setIndeterminate(false);
			busyIndicator.setVisibility(8);
			joinButton
					.setVisibility((detailsView.challenge.listType == ChallengeListTab.ExploreChallenge) ? 0 : 8);
		} else if (event.state == ChallengeState.JoiningOrLeaving) {
			ProgressBar busyIndicator = (ProgressBar) detailsView
					.findViewById(R.id.busyIndicator);
			Button joinButton = (Button) detailsView
					.findViewById(R.id.joinButton);
			// While a request is in flight, the button is swapped for an indeterminate spinner so
			// it cannot be pressed again.
			joinButton.setVisibility(8);
			busyIndicator.setVisibility(0);
			busyIndicator.setIndeterminate(true);
		} else if (event.state == ChallengeState.ChallengeActionFailed) {
			ProgressBar busyIndicator = (ProgressBar) detailsView
					.findViewById(R.id.busyIndicator);
			Button joinButton = (Button) detailsView
					.findViewById(R.id.joinButton);
			busyIndicator.setIndeterminate(false);
			busyIndicator.setVisibility(8);
			// On failure the list type is left unchanged, so the button returns to its state
			// before the request; the toast uses duration 1, the long length.
			joinButton
					.setVisibility((detailsView.challenge.listType == ChallengeListTab.ExploreChallenge) ? 0 : 8);
			Toast.makeText(detailsView.getContext(),
					R.string.networkProblemToast, 1).show();
		}
	}
}
