/*
 * Dialog button listener that takes no action on click, leaving only the dialog's own dismissal.
 */
package com.evtabex.bicycle.challenges;

import android.content.DialogInterface;

final class ChallengeCancelListener implements DialogInterface.OnClickListener {
	private final ChallengeActivity activity;

	ChallengeCancelListener(ChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
