/*
 * Tapping a track row flips that Workout's dirty flag and refreshes the adapter; flagged tracks
 * are the ones TrackListDeleteSelectedListener removes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Workout;

final class TrackListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ManualTrackListActivity activity;

    TrackListItemClickListener(ManualTrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Workout tld = activity.tracks.get(position);
        tld.setDirty(!tld.isDirty());
        activity.adapter.notifyDataSetChanged();
    }
}
