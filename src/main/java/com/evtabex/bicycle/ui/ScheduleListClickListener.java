/*
 * Clicking the bound view ends the schedule list screen through the static
 * ManualScheduleListActivity.finishWithResult, passing the held activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ScheduleListClickListener implements View.OnClickListener {

    final ManualScheduleListActivity activity;

    ScheduleListClickListener(ManualScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManualScheduleListActivity.finishWithResult(activity);
    }
}
