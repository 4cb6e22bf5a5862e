/*
 * Forwards each click and its view to handlePrivacyProfile on the SettingsActivity held since
 * construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsPrivacyProfileListener implements android.view.View.OnClickListener {

 final SettingsActivity activity;


 SettingsPrivacyProfileListener(SettingsActivity activity1) {
	 activity=activity1;
	}

	@Override
	public final void onClick(View view) {
		activity.handlePrivacyProfile(view);
	}
}
