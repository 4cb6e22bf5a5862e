package com.evtabex.bicycle.ui;

import android.view.View;

final class ScheduleListResetListener implements View.OnClickListener {
    final ManualScheduleListActivity activity;

    ScheduleListResetListener(ManualScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passes null where the item-click path passes the tapped Topic, and forgets that topic so
        // the new one is added rather than put in its place.
        activity.editingSchedule = null;
        ManualScheduleListActivity.openTopicEditor(activity, null);
    }
}
