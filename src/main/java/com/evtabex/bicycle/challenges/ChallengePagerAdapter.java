/*
 * Two-page adapter for the challenges activity: page 0 is the active list, and every other
 * position returns the activity's container.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.view.ViewGroup;

import com.evtabex.bicycle.ui.views.HeaderPageAdapter;

final class ChallengePagerAdapter extends HeaderPageAdapter {
	private final ChallengesActivity activity;

	ChallengePagerAdapter(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getPageView(int position) {
		if (position == 0) {
			return activity.activeList;
		} else {
			return activity.container;
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view itself is returned as the page key.
		View view = getPageView(position);
		container.addView(view);
		return view;
	}
}
