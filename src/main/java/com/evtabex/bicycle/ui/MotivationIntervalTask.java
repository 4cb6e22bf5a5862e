/*
 * Interval listener that, on finish, asks the motivation activity to refresh its interval display
 * with the flag true.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.interval.IntervalListener;

final class MotivationIntervalTask extends IntervalListener {
    final MotivationActivity activity;

    MotivationIntervalTask(MotivationActivity a) {
        this.activity = a;
    }

    protected final void onFinished() {
        MotivationActivity.requestIntervalRefresh(this.activity, true);
    }

}
