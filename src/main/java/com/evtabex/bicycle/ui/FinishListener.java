/*
 * Click handler that only calls the activity's goBack and changes no goal settings.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FinishListener implements View.OnClickListener {
    final MotivationActivity activity;

    FinishListener(MotivationActivity a1) {
        this.activity = a1;
    }

    public final void onClick(View v) {
        this.activity.goBack();
    }

}
