/*
 * Handles taps on rows of the activity's groups list through its groupsAdapter.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ShareGroupsItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareGroupsItemClickListener(final ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // A null adapter item at the tapped position raises warning 2, and a non-null item is
        // ignored.
        if (activity.groupsAdapter.getItem(i) == null)
            activity.showWarningRes(2);
    }
}
