/*
 * Page listener that rebuilds the challenges activity's options menu whenever a page is selected,
 * whatever the position.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.ui.views.ScreenListener;

final class ChallengePageChangeListener implements ScreenListener {
	private final ChallengesActivity activity;

	ChallengePageChangeListener(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenSelected(int position) {
		activity.supportInvalidateOptionsMenu();
	}
}
