/*
 * Stores a fixed distance goal whose value depends on the unit system, resets the default sport to
 * 0, sets goal type code 13 and closes the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class ConfirmSettingsListener implements View.OnClickListener {
    final MotivationActivity activity;

    ConfirmSettingsListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(final View v) {
        // A units system of 0 takes the metric branch; any other value takes the imperial one.
        if (AppSettings.getUnitsSystem() == 0) {
            // metric, 3 km
            AppSettings.setGoalDistance(3000.0F);
        } else {
            // imperial, 2 miles
            AppSettings.setGoalDistance((float)3218);
        }
        AppSettings.setDefaultSport(0);
        AppSettings.setGoalType(13);
        activity.finish();
    }

}
