/*
 * Runnable that rebuilds the challenge activity's options menu and shows a long network problem
 * toast, leaving the activity open.
 */
package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;

final class ChallengeErrorRefresh implements Runnable {
	private final ChallengeActivity activity;

	ChallengeErrorRefresh(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.supportInvalidateOptionsMenu();
		Toast.makeText(this.activity, R.string.networkProblemToast,
				Toast.LENGTH_LONG).show();
	}
}
