package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Negative-button handler that does nothing, so the dialog simply closes.
 */
final class CancelDeleteListener2 implements DialogInterface.OnClickListener {

    final TopicTrackListFragment fragment;

    CancelDeleteListener2(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
