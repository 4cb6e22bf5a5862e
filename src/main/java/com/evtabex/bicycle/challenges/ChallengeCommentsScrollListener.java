package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.AdapterView;

/*
 * ChallengeCommentsScrollListener
 * Loads more comments when the last cell is clicked
 * @param commentsView ChallengeCommentsView
 */
final class ChallengeCommentsScrollListener implements AdapterView.OnItemClickListener {
	private final ChallengeCommentsView commentsView;

	ChallengeCommentsScrollListener(ChallengeCommentsView commentsView) {
		this.commentsView = commentsView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		// the last cell triggers loading older comments
		if (position == parent.getCount() - 1) {
			// The loading flag blocks repeat taps until the loaded or error task clears it for
			// LoadMore.
			if (!this.commentsView.loadMore.isLoading()) {
				this.commentsView.loadMore.setLoading(true);
				// Older comments are requested starting from the adapter's last date.
				ChallengeManager.getInstance(this.commentsView.getContext())
						.loadProgress(
								this.commentsView.challenge.id,
								this.commentsView.adapter.getLastDate(), null);
			}
		}
	}
}
