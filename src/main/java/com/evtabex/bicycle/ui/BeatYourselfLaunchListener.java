/*
 * Opens BeatYourselfActivity from the motivation screen with request code 16 through
 * startActivityClassForResultSlide.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class BeatYourselfLaunchListener implements View.OnClickListener {
    final MotivationActivity activity;

    BeatYourselfLaunchListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        this.activity.startActivityClassForResultSlide(BeatYourselfActivity.class, 16);
    }

}
