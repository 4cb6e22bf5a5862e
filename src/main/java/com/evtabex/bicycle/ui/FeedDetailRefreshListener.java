/*
 * Connects the pull-to-refresh gestures on the comments list to FeedDetail: pulling down reloads
 * from the start, and pulling up loads the next page.
 */
package com.evtabex.bicycle.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for comments list.
 */
final class FeedDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final FeedDetail feedDetail;

    FeedDetailRefreshListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    public final void onPullDownToRefresh(PullToRefreshBase pullToRefreshView) {
        // Pull-down calls FeedDetail.refresh.
        this.feedDetail.refresh();
    }

    public final void onPullUpToRefresh(PullToRefreshBase pullToRefreshView) {
        // Pull-up calls FeedDetail.loadMore.
        this.feedDetail.loadMore();
    }
}
