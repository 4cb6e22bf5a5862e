/*
 * Inserts a smiley into the comment input when a panel item is tapped: a String tag is run through
 * SmileyParser and the parsed text is placed in the input.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class SmileyClickListener implements View.OnClickListener {

    final TopicTrackListFragment fragment;

    SmileyClickListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(View view) {
        view.getTag().toString();
        if (view.getTag() instanceof String) {
            String s = (String) view.getTag();
            // The selection start is the cursor, so the smiley lands where the user is typing
            // rather than at the end.
            int i = fragment.inputEdit.getSelectionStart();
            fragment.inputEdit.getText().insert(i, SmileyParser.getInstance(fragment.getActivity()).parse(s));
        }
    }
}
