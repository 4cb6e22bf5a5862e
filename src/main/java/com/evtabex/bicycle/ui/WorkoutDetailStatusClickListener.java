/*
 * Passes the strMenuRoute string id to WorkoutDetail.handleMenuItem, the same entry point that
 * popup menu item clicks reach with their ids.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import android.view.View;

/**
 * Opens the detail screen's route list.
 */
final class WorkoutDetailStatusClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailStatusClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.handleMenuItem(R.string.strMenuRoute);
    }
}
