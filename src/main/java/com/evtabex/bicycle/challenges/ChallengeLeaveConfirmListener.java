/*
 * Confirm button listener that asks ChallengeManager to leave the activity's current challenge by
 * id, then rebuilds the options menu.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.content.DialogInterface;

/*
 * ChallengeLeaveConfirmListener
 * Leaves the challenge when confirmed
 * @param activity ChallengeActivity
 */
final class ChallengeLeaveConfirmListener implements DialogInterface.OnClickListener {
	private final ChallengeActivity activity;

	ChallengeLeaveConfirmListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is not checked, so any button this listener is attached to triggers
		// the leave.
		ChallengeManager.getInstance((Context) this.activity).leave(
				this.activity.challenge.id);
		this.activity.supportInvalidateOptionsMenu();
	}
}
