/*
 * Flips the fragment's bottom smiley panel between shown and gone on each tap of the switch
 * button, by calling toggleSmileyPanel.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SmileyToggleClickListener implements View.OnClickListener {

    final TopicTrackListFragment fragment;

    SmileyToggleClickListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleSmileyPanel();
    }
}
