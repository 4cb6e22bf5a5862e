/*
 * Opens the editor for the tapped row: the Topic at that position is stored in
 * activity.editingSchedule before openTopicEditor receives it, so the activity knows which
 * schedule is being edited.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

final class ScheduleListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ManualScheduleListActivity activity;

    ScheduleListItemClickListener(ManualScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.editingSchedule = (Topic) activity.schedules.get(position);
        ManualScheduleListActivity.openTopicEditor(activity, activity.editingSchedule);
    }
}
