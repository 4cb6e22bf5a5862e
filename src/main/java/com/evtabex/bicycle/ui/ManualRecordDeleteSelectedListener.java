/*
 * Removes every feed marked dirty, which serves as the selection mark, from the list screen and
 * then refreshes the adapter.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Feed;

import java.util.ArrayList;
import java.util.List;

final class ManualRecordDeleteSelectedListener implements View.OnClickListener {

    ManualRecordDeleteSelectedListener(ManualRecordListActivity activity) {
this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Matches are collected first, because removing from feeds while iterating over it would
        // throw ConcurrentModificationException.
        List<Feed> selectedFeeds = new ArrayList<Feed>();
        for (Feed feed : (List<Feed>) activity.feeds) {
            if (feed.isDirty())
                selectedFeeds.add(feed);
        }

        for (Feed feed : selectedFeeds) {
            activity.feeds.remove(feed);
            // The change flag is set once per removed feed, and not at all when nothing is
            // selected.
            ManualRecordListActivity.markFeedsChanged(activity);
        }

        activity.adapter.notifyDataSetChanged();
    }

    final ManualRecordListActivity activity;
}
