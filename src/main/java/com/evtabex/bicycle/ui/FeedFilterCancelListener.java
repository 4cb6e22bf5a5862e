/*
 * Closes the feed filter popup without changing any setting.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FeedFilterCancelListener implements View.OnClickListener {
    final FeedListActivity feedList;

    FeedFilterCancelListener(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    public final void onClick(View view) {
        this.feedList.filterPopup.dismiss();
    }
}
