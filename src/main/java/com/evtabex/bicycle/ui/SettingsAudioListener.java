/*
 * Forwards each click to startAudioSettings on the owning SettingsActivity, passing the clicked
 * view unchanged.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsAudioListener implements android.view.View.OnClickListener {
final SettingsActivity activity;

    SettingsAudioListener(SettingsActivity activity1) {
    	this.activity=activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.startAudioSettings(view);
    }
}
