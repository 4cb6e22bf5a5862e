/*
 * Toggles the selection of a tapped feed, which is kept in its dirty flag, and then redraws the
 * list.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Feed;

final class ManualRecordItemClickListener implements AdapterView.OnItemClickListener {

    ManualRecordItemClickListener(ManualRecordListActivity activity) {
this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The adapter position is used directly as the index into feeds, so the two must line up.
        Feed feed = (Feed) activity.feeds.get(position);
        feed.setDirty(!feed.isDirty());
        activity.adapter.notifyDataSetChanged();
    }
    
    final ManualRecordListActivity activity;
}
