/*
 * Back button of the motivation screen; a click behaves like the system back key by calling
 * onBackPressed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MotivationBackListener implements View.OnClickListener {
    final MotivationActivity activity;

    MotivationBackListener(MotivationActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

}
