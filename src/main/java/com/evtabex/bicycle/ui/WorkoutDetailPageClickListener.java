/*
 * Calls createCommentList on the detail screen on each click; the clicked view is not used.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailPageClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailPageClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.createCommentList();
    }
}
