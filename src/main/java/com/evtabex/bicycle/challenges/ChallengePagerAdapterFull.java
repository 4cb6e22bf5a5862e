/*
 * Three-page adapter for one challenge: details, then teams or leaderboard, then comments. Each
 * page view is built on first request and cached in a field of the activity, so later requests
 * return the same instance. destroyItem leaves pages in place.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.view.ViewGroup;

import com.evtabex.bicycle.ui.views.HeaderPageAdapter;

/*
 * ChallengeActivityPager
 * Activity Pager
 * @param activity ChallengeActivity
 */
final class ChallengePagerAdapterFull extends HeaderPageAdapter {
	private final ChallengeActivity activity;

	ChallengePagerAdapterFull(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getPageView(int position) {
		View v;
		if (position == 0) {
			
			/*
			 * Details view pager
			 */
			
			if (this.activity.pager == null) {
				this.activity.pager = new ChallengeDetailView(this.activity, activity.challenge);
			}

			v = this.activity.pager;
		} else if (position == 1) {
			
			/*
			 * Teams or leaderboard pager
			 */
			
			if (this.activity.contentView == null && activity.challenge.rank == 1) {
				this.activity.contentView = new ChallengeTeamsView(
						this.activity, activity.challenge);
			} else if (this.activity.contentView == null) {
				this.activity.contentView = new LeaderboardView(
						this.activity, activity.challenge);
			}

			v = this.activity.contentView;
		} else if (position == 2) {
			// Challenge comment view pager
			if (this.activity.comments == null) {
				this.activity.comments = new ChallengeCommentsView(
						this.activity, activity.challenge);
			}

			v = this.activity.comments;
		} else {
			throw new RuntimeException("View with this idx does not exist");
		}

		return v;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getPageView(position);
		// Adds the cached view only when it has no parent, since it may still be attached from an
		// earlier call.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}
}
