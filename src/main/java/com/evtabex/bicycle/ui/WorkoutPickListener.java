/*
 * Copies the tapped personal best into AppSettings as the default sport and the goal, then
 * finishes the motivation activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class WorkoutPickListener implements AdapterView.OnItemClickListener {
    final MotivationActivity activity;

    WorkoutPickListener(MotivationActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        PersonalBest pb = PbManager.getInstance().getItem(i);
        // With no entry at that position nothing is saved, but the activity still finishes.
        if (pb != null) {
            AppSettings.setDefaultSport(pb.getSportCode());
            // The title, pbFilter and intervalTracker set by ContactPickListener are read here, so
            // intervalTracker must be non-null when an entry exists.
            AppSettings.setGoal(pb.getPoints(false), pb.getDistanceInMeters(), pb.getDurationSeconds(), pb.getDisplayName(this.activity), this.activity.title, this.activity.pbFilter, (String)pb.get(PersonalBest.KEY_ID), (String)pb.get(PersonalBest.KEY_RECORD), (String)this.activity.intervalTracker.get(ContactRecord.keyPictureId));
        }
        this.activity.finish();
    }

}
