/*
 * Calls showShareMenu on the detail screen with the clicked view on each click.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class WorkoutDetailViewClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailViewClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.showShareMenu(v);
    }
}
