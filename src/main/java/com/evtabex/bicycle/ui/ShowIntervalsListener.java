/*
 * Builds a new intervals list view on every click and shows it as the motivation activity's panel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowIntervalsListener implements View.OnClickListener {
    final MotivationActivity activity;

    ShowIntervalsListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        final View v2 = MotivationActivity.createIntervalsView(this.activity);
        MotivationActivity.showPanel(this.activity, v2);
    }

}
