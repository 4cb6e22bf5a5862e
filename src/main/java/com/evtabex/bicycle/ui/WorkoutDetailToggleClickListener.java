/*
 * Passes the strMenuSightseeing string id to WorkoutDetail.handleMenuItem, the same entry point
 * that popup menu item clicks use with their ids.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import android.view.View;

/**
 * Opens the detail screen's sightseeing list.
 */
final class WorkoutDetailToggleClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailToggleClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.handleMenuItem(R.string.strMenuSightseeing);
    }
}
