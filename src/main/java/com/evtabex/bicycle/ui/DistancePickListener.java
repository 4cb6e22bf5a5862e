/*
 * Saves the distance picker's value in meters as the goal distance, sets goal type code 1 and
 * closes the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.DistancePicker;

final class DistancePickListener implements View.OnClickListener {
    private final DistancePicker distancePicker;
    final MotivationActivity activity;

    DistancePickListener(MotivationActivity a1, DistancePicker d) {
        this.activity = a1;
        this.distancePicker = d;
    }

    public final void onClick(final View v) {
        // With a null picker nothing is saved, but the activity still finishes.
        if (this.distancePicker != null) {
            this.distancePicker.clearFocus();
            AppSettings.setGoalDistance(this.distancePicker.getValueMeters());
            AppSettings.setGoalType(1);
        }
        this.activity.finish();
    }
}
