/*
 * Negative-answer callback for an interval dialog; declining only triggers a refresh on the
 * Refreshable it was given.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.Refreshable;

final class IntervalActionCallback implements DialogNegativeCallback {
    final MotivationActivity activity;
    private final Refreshable callback;

    IntervalActionCallback(MotivationActivity a, Refreshable c) {
        this.activity = a;
        this.callback = c;
    }

    /**
     * The callback passed to the constructor must be non-null, or refresh throws.
     */
    public final void onDecline() {
        final Refreshable refreshable = this.callback;
        final View v = IntervalEditor.getInstance(this.activity).view;
        refreshable.refresh();
    }

}
