package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards the click to WorkoutDetail.access$6300 with the held detail screen.
 */
final class WorkoutDetailToggleClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailToggleClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        WorkoutDetail.access$6300(detail);
    }
}
