package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowPanelListener implements View.OnClickListener {
    final MotivationActivity activity;

    ShowPanelListener(MotivationActivity a) {
        this.activity = a;
    }

    /**
     * Builds a new interval list view on every click and shows it.
     */
    public final void onClick(View v) {
        final View v2 = this.activity.createIntervalListView();
        this.activity.showView(v2);
    }

}
