/*
 * Cancel button of the time goal panel; it calls goBack and changes no settings.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TimeGoalCancelListener implements View.OnClickListener {
    final MotivationActivity activity;

    TimeGoalCancelListener(MotivationActivity a1) {
        this.activity = a1;
    }

    public final void onClick(View v) {
        this.activity.goBack();
    }

}
