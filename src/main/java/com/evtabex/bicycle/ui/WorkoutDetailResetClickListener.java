/*
 * Sends the strMenuActivity string id to WorkoutDetail.handleMenuItem, the same call that popup
 * menu items make with their ids.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import android.view.View;

final class WorkoutDetailResetClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailResetClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        detail.handleMenuItem(R.string.strMenuActivity);
    }
}
