/*
 * Clicking the bound view finishes the track list screen through
 * ManualTrackListActivity.finishWithResult, passing the held activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TrackListClickListener implements View.OnClickListener {

    final ManualTrackListActivity activity;

    TrackListClickListener(ManualTrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManualTrackListActivity.finishWithResult(activity);
    }
}
