/*
 * Applies a ChallengeUpdate to the comments view: a non-empty list replaces, appends or prepends
 * comments by load type, and an empty LoadMore result on a non-empty list marks the end.
 * Afterwards LoadMore clears the loading flag and CheckNew scrolls to the top.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeUpdate;

/*
 * ChallengeCommentsLoadedTask
 * Puts loaded comments into the adapter
 * @param commentsView ChallengeCommentsView
 * @param event ChallengeEvent
 */
final class ChallengeCommentsLoadedTask implements Runnable {
	final ChallengeCommentsView commentsView;
	private final ChallengeEvent event;

	ChallengeCommentsLoadedTask(ChallengeCommentsView commentsView,
			ChallengeEvent event) {
		this.commentsView = commentsView;
		this.event = event;
	}

	@Override
	public void run() {
		ChallengeUpdate ev = (ChallengeUpdate) this.event;

		if (ev.teams != null && ev.teams.size() > 0) {
			// Switches on the ordinal, so cases 0, 1 and 2 follow the declaration order of
			// LoadType; reordering that enum changes which adapter call runs.
			switch (ev.challenge.ordinal()) {
			case 0:
				this.commentsView.adapter.replaceComments(ev.teams);
				break;
			case 1:
				this.commentsView.adapter.addComments(ev.teams);
				break;
			case 2:
				this.commentsView.adapter.prependComments(ev.teams);
				break;
			default:
				break;
			}
		} else if (ev.teams != null && ev.teams.size() == 0) {
			if (this.commentsView.adapter.getComments().size() > 0
					&& ev.challenge == LoadType.LoadMore) {
				this.commentsView.adapter.markEndReached();
			}
		}

		if (ev.challenge == LoadType.LoadMore) {
			this.commentsView.loadMore.setLoading(false);
		}

		if (ev.challenge == LoadType.CheckNew) {
			this.commentsView.listView.smoothScrollToPosition(0);
		}
	}
}
