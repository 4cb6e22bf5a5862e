/*
 * Saves the calorie picker's displayed value as the goal calories, sets goal type code 8 and
 * closes the motivation activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CaloriePicker;

final class CaloriePickListener implements View.OnClickListener {
    final MotivationActivity activity;
    private final CaloriePicker caloriePicker;

    CaloriePickListener(MotivationActivity a, CaloriePicker c) {
        this.activity = a;
        this.caloriePicker = c;
    }

    public final void onClick(final View v) {
        AppSettings.setGoalCal(this.caloriePicker.getDisplayedValue());
        AppSettings.setGoalType(8);
        this.activity.finish();
    }

}
