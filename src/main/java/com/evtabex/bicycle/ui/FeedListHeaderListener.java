/*
 * Click listener that opens the feed filter popup through FeedListActivity.showFilterPopup.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FeedListHeaderListener implements View.OnClickListener {
    final FeedListActivity feedList;

    FeedListHeaderListener(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    public final void onClick(View view) {
        FeedListActivity.showFilterPopup(this.feedList);
    }
}
