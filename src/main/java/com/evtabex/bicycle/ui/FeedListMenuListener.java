package com.evtabex.bicycle.ui;

import android.view.View;

final class FeedListMenuListener implements View.OnClickListener {
    final FeedListActivity feedList;

    FeedListMenuListener(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    /**
     * Every click sends the comment; the view is not inspected.
     */
    public final void onClick(View view) {
        FeedListActivity.sendComment(this.feedList);
    }
}
