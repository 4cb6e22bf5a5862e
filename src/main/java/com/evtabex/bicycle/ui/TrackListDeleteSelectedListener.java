/*
 * Removes every track whose dirty flag is set from activity.tracks, then refreshes the adapter.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;
import java.util.List;

final class TrackListDeleteSelectedListener implements View.OnClickListener {

    final ManualTrackListActivity activity;

    TrackListDeleteSelectedListener(ManualTrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<Workout> deletes = new ArrayList<Workout>();
        for (Workout track : activity.tracks) {
            if (track.isDirty()) {
                deletes.add(track);
            }
        }

        for (Workout delete : deletes) {
            activity.tracks.remove(delete);
            // markChanged runs once per removed track, and not at all when none is flagged.
            ManualTrackListActivity.markChanged(activity);
        }

        activity.adapter.notifyDataSetChanged();
    }
}
