/*
 * Runnable that shows the comments view's challenge area only when the event's state is Joined,
 * and hides it for every other state.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;

final class ChallengeCommentsJoinTask implements Runnable {
	final ChallengeCommentsView commentsView;
	private final ChallengeEvent event;

	ChallengeCommentsJoinTask(ChallengeCommentsView commentsView,
			ChallengeEvent event) {
		this.commentsView = commentsView;
		this.event = event;
	}

	@Override
	public void run() {
		this.commentsView.setChallengeAreaVisible(event.state == ChallengeState.Joined);
	}
}
