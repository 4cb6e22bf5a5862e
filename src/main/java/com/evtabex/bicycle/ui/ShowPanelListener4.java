package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowPanelListener4 implements View.OnClickListener {
    final MotivationActivity activity;

    ShowPanelListener4(MotivationActivity a) {
        this.activity = a;
    }

    /**
     * Builds a new calorie view on every click and shows it.
     */
    public final void onClick(View v) {
        final View v2 = MotivationActivity.createCalorieGoalView(this.activity);
        MotivationActivity.showPanel(this.activity, v2);
    }
}
