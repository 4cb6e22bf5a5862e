/*
 * Button listener that starts ChallengeTypeSelectionActivity for a result, using the same request
 * code 100 as the create-challenge button.
 */
package com.evtabex.bicycle.challenges;

import android.content.Intent;
import android.view.View;

final class SelectChallengeTypeClickListener implements View.OnClickListener {
	private final ChallengesActivity activity;

	SelectChallengeTypeClickListener(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ChallengeTypeSelectionActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
