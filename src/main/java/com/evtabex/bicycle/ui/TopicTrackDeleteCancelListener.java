/*
 * Serves as the negative button of the delete confirmation dialog and does nothing; the dialog
 * closes by itself and the workout is left untouched.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicTrackDeleteCancelListener implements DialogInterface.OnClickListener {

    final TopicTrackListFragment fragment;

    TopicTrackDeleteCancelListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
