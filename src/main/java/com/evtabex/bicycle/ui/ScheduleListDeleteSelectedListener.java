/*
 * Removes every schedule whose dirty flag is set from activity.schedules, then refreshes the
 * adapter.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Topic;

import java.util.ArrayList;
import java.util.List;

final class ScheduleListDeleteSelectedListener implements View.OnClickListener {
    final ManualScheduleListActivity activity;

    ScheduleListDeleteSelectedListener(ManualScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<Topic> deletes = new ArrayList<Topic>();
        for (Topic schedule : activity.schedules) {
            if (schedule.isDirty()) {
                deletes.add(schedule);
            }
        }

        for (Topic delete : deletes) {
            activity.schedules.remove(delete);
            // markChanged runs once per removed schedule, and not at all when none is flagged.
            ManualScheduleListActivity.markChanged(activity);
        }

        activity.adapter.notifyDataSetChanged();
    }
}
