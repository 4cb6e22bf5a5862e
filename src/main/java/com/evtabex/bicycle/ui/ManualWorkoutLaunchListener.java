/*
 * Opens ManualWorkoutActivity from the motivation screen with request code 18 through
 * startActivityClassForResultSlide.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualWorkoutLaunchListener implements View.OnClickListener {
    final MotivationActivity activity;

    ManualWorkoutLaunchListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        this.activity.startActivityClassForResultSlide(ManualWorkoutActivity.class, 18);
    }

}
