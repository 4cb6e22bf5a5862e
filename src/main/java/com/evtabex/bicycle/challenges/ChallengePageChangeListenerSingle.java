/*
 * Page listener for the single challenge screen that rebuilds its options menu on every page
 * selection, whatever the position.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.ui.views.ScreenListener;

final class ChallengePageChangeListenerSingle implements ScreenListener {
	private final ChallengeActivity activity;

	ChallengePageChangeListenerSingle(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenSelected(int position) {
		this.activity.supportInvalidateOptionsMenu();
	}
}
