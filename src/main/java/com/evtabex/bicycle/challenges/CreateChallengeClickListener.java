/*
 * Button listener that starts ChallengeSportSelectActivity for a result with request code 100,
 * which the activity's onActivityResult receives.
 */
package com.evtabex.bicycle.challenges;

import android.content.Intent;
import android.view.View;

final class CreateChallengeClickListener implements View.OnClickListener {
	private final ChallengesActivity activity;

	CreateChallengeClickListener(ChallengesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ChallengeSportSelectActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
