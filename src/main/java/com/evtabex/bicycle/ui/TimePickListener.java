/*
 * Saves the time picker's hours and minutes as the goal duration, sets goal type code 2 and closes
 * the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.TimePicker;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class TimePickListener implements View.OnClickListener {
    final MotivationActivity activity;
    private final TimePicker timePicker;

    TimePickListener(MotivationActivity activity, TimePicker timePicker) {
        this.activity = activity;
        this.timePicker = timePicker;
    }

    public final void onClick(View v) {
        // With a null picker nothing is saved, but the activity still finishes.
        if (this.timePicker != null) {
            this.timePicker.clearFocus();
            // The duration is total minutes; for example, 1 hour 30 gives 1 * 60 + 30 = 90.
            AppSettings.setGoalDuration((long)(this.timePicker.getCurrentHour() * 60 + this.timePicker.getCurrentMinute()));
            AppSettings.setGoalType(2);
        }
        this.activity.finish();
    }
}
