/*
 * Forwards each click, with the clicked view, to startWorkoutSettings on the SettingsActivity
 * passed to the constructor.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsWorkoutListener implements android.view.View.OnClickListener {
 final SettingsActivity activity;

    SettingsWorkoutListener(SettingsActivity settingsactivity) {
    	this.activity=settingsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startWorkoutSettings(view);
    }
}
