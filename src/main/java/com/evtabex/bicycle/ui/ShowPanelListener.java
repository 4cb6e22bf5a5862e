/*
 * Builds a new goal view on every click and shows it as the motivation activity's panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowPanelListener implements View.OnClickListener {
    final MotivationActivity activity;

    ShowPanelListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        final View v2 = MotivationActivity.createGoalView(this.activity);
        MotivationActivity.showPanel(this.activity, v2);
    }

}
