package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowDistanceGoalListener implements View.OnClickListener {
    final MotivationActivity activity;

    ShowDistanceGoalListener(MotivationActivity a) {
        this.activity = a;
    }

    /**
     * Builds a new distance goal view on every click and shows it.
     */
    public final void onClick(View v) {
        final View v2 = MotivationActivity.createDistanceGoalView(this.activity);
        MotivationActivity.showPanel(this.activity, v2);
    }
}
