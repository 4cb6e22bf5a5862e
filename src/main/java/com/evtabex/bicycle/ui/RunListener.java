/*
 * Click handler that only calls the motivation activity's pickTopic.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class RunListener implements View.OnClickListener {
    final MotivationActivity activity;

    RunListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        this.activity.pickTopic();
    }

}
