/*
 * Refresh callback that starts a SaveProgressTask for the motivation activity each time refresh is
 * called.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.interval.Refreshable;

import java.util.Objects;

final class StartIntervalCallback implements Refreshable {
    final MotivationActivity activity;

    StartIntervalCallback(MotivationActivity activity) {
        this.activity = activity;
    }

    public final void refresh() {
        new SaveProgressTask(Objects.requireNonNull(activity), this.activity).execute(new Void[0]);
    }

}
