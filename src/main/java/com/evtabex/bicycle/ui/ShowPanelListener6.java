package com.evtabex.bicycle.ui;

import android.view.View;

final class ShowPanelListener6 implements View.OnClickListener {
    final MotivationActivity activity;

    ShowPanelListener6(MotivationActivity a) {
        this.activity = a;
    }

    /**
     * Builds a new topic view on every click and shows it.
     */
    public final void onClick(View v) {
        final View v2 = this.activity.createTopicView();
        this.activity.showView(v2);
    }

}
