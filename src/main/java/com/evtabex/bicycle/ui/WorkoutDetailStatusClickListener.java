package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards the click to WorkoutDetail.access$6700 with the held detail screen.
 */
final class WorkoutDetailStatusClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailStatusClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        WorkoutDetail.access$6700(detail);
    }
}
