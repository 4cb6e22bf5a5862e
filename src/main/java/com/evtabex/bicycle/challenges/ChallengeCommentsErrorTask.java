/*
 * Runnable that reports a failed comments load: it shows a long network problem toast and, for a
 * LoadMore request, clears the load-more cell's loading flag.
 */
package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeUpdate;

final class ChallengeCommentsErrorTask implements Runnable {
	final ChallengeCommentsView commentsView;
	private final ChallengeEvent event;

	ChallengeCommentsErrorTask(ChallengeCommentsView commentsView,
			ChallengeEvent event) {
		this.commentsView = commentsView;
		this.event = event;
	}

	@Override
	public void run() {
		Toast.makeText(this.commentsView.getContext(),
				R.string.networkProblemToast, Toast.LENGTH_LONG).show();
		// Without this reset the load-more cell would stay loading and
		// ChallengeCommentsScrollListener would ignore further taps on it.
		if (((ChallengeUpdate) this.event).challenge == LoadType.LoadMore) {
			this.commentsView.loadMore.setLoading(false);
		}
	}
}
