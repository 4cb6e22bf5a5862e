/*
 * Calls cancelObserve on the detail screen on each click; the clicked view is not used.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailCancelObserveClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailCancelObserveClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.cancelObserve();
    }
}
