/*
 * Click listener that shows or hides FeedListActivity's bottom panel through toggleBottomPanel,
 * whatever was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FeedListRefreshListener implements View.OnClickListener {
    final FeedListActivity feedList;

    FeedListRefreshListener(FeedListActivity feedList) {
        this.feedList = feedList;
    }

    public final void onClick(View view) {
        this.feedList.toggleBottomPanel();
    }
}
