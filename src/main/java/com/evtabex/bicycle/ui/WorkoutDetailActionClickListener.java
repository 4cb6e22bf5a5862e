/*
 * Calls observeTopic on the detail screen on each click; the clicked view is not used.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailActionClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailActionClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.observeTopic();
    }
}
