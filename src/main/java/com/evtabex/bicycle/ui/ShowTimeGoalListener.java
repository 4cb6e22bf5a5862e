package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowTimeGoalListener implements View.OnClickListener {
    final MotivationActivity activity;

    ShowTimeGoalListener(MotivationActivity a) {
        this.activity = a;
    }

    /**
     * Builds a new time goal view on every click and shows it.
     */
    public final void onClick(View v) {
        final View v2 = MotivationActivity.createTimeGoalView(this.activity);
        MotivationActivity.showPanel(this.activity, v2);
    }
}
