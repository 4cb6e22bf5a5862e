package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Shows the feed actions.
 */
final class FeedDetailActionListener implements View.OnClickListener {
    final FeedDetail feedDetail;

    FeedDetailActionListener(FeedDetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    /**
     * Every click opens the same feed actions, whichever view was tapped.
     */
    public final void onClick(View view) {
        FeedDetail.showFeedActions(this.feedDetail);
    }
}
