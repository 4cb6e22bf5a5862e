package com.evtabex.bicycle.ui;

import android.view.View;

final class ResetListener implements View.OnClickListener {
    final MotivationActivity activity;

    ResetListener(MotivationActivity a1) {
        this.activity = a1;
    }

    /**
     * Click handler that resets the activity's settings.
     */
    public final void onClick(View v) {
        this.activity.resetSettings();
    }

}
