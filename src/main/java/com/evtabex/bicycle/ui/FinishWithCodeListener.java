/*
 * Resets the goal type code to 0 in AppSettings, then finishes the motivation activity, unlike
 * FinishListener, which calls goBack.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class FinishWithCodeListener implements View.OnClickListener {
    final MotivationActivity activity;

    FinishWithCodeListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        AppSettings.setGoalType(0);
        this.activity.finish();
    }

}
