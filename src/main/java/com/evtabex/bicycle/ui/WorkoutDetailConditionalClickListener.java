package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailConditionalClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailConditionalClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        // Joining is requested only when topic.isJoined() is false. Otherwise the click does
        // nothing.
        if (!detail.topic.isJoined()) {
            detail.applyJoinGroup();
        }
    }
}
