/*
 * Runnable that rebuilds the options menu, shows a long network problem toast and then finishes
 * the challenge activity.
 */
package com.evtabex.bicycle.challenges;

import android.widget.Toast;

import com.evtabex.bicycle.R;

/*
 * Shows a network problem toast and finishes the activity.
 */
final class ChallengeErrorFinish implements Runnable {
	private final ChallengeActivity activity;

	ChallengeErrorFinish(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.supportInvalidateOptionsMenu();
		Toast.makeText(this.activity, R.string.networkProblemToast,
				Toast.LENGTH_LONG).show();
		this.activity.finish();
	}
}
